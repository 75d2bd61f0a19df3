/*
 * Runs one playing level of a serving game on a MIDP GameCanvas. A single shared instance owns the
 * tiled layers, the player, four pooled customer sprites and several periodic tasks on one
 * java.util.Timer that animate sprites, tick the level clock, scroll messages and update status.
 * start() rebuilds the layer stack and resets all per-level state, and getInstance runs it on
 * every call. onKey takes the current key-state bits: it moves a cursor and sends the walking
 * player to it, spawns, expires and removes customers, and ends the level when the clock runs out,
 * while paint draws either the scene with its overlays or the pause menu. Movement code calls back
 * into onCollision to decide whether a step is blocked, and into onInput when the player acts at a
 * numbered spot, which changes the carried ingredients or serves the front customer.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.lcdui.game.TiledLayer;

import games.GameAssets;

/**
 * Screen state is shared with the timer tasks and with the walker and customer threads started in
 * the constructor, which receive this object or its sprites.
 */
public class GameScreen2 extends GameScreen implements InputListener{
    /**
     * Vertical offset added to the tutorial arrow so it bobs; paint steps it from 0 to 6 and back
     * to 0.
     */
    private int bobOffset = 0;
    /**
     * Time of the last bob step, or -1 when the next paint should start timing a new interval.
     */
    private long bobStartTime = -1;
    /**
     * Diagonal offset between 0 and 4 that shifts the fly images back and forth in paintFlies.
     */
    private int legOffset = 0;
    private long legStartTime = -1;
    /**
     * True while the fly offset climbs toward 4, false while it falls back toward 0.
     */
    private boolean legGoingUp = true;
    /**
     * Top-left corner of the 320 by 240 view window in map coordinates; subtracting it turns map
     * positions into screen positions.
     */
    private int cameraX = 0;
    private int cameraY = 0;
    /**
     * Compared with the GameCanvas direction constants in start() to hold the camera still while
     * the player is inside the margin on the side it names; -1 matches none of them.
     */
    private byte scrollDirection = -1;
    private TiledLayer mapLayer;
    private TiledLayer wallLayer;
    private TiledLayer obstacleLayer;
    private LayerManager layerManager;
    private Timer timer;
    private Sprite player;
    /**
     * Animation task for the player sprite; it is scheduled on the timer and also handed to the
     * walker.
     */
    private ControlLock playerAnimator;
    private LevelTimer gameClock;
    private TickTask2 clockTask;
    /**
     * Holds the carried ingredient counts per slot, whether the barrel is carried, and the
     * per-slot expiry flags that paintFlies reads.
     */
    private Cooldowns inventory;
    /**
     * Customers currently in the level, front first; customerPool holds the idle ones, and each
     * RoundTimer moves back and forth between the two.
     */
    private VisitorQueue visitorQueue;
    private SpritePool customerPool;
    private static GameScreen instance;
    private ImageCache imageLoader;
    private BitmapFont font;
    private BitmapFont highlightFont;
    private IconCache ingredientImages;
    private Random random;
    /**
     * Clock reading at the last spawn attempt; onKey subtracts it from the current reading to pace
     * spawns.
     */
    private int lastSpawnTime;
    private DelayCallbackTask statusUpdater;
    /**
     * Edge latches: a latch is true once its key has been handled, so a held key acts only once;
     * resetLatches clears them when another key or no key is seen.
     */
    private boolean fireHeld;
    private boolean leftHeld;
    private boolean rightHeld;
    private boolean upHeld;
    private boolean downHeld;
    /**
     * Selected pause-menu row: 0 is return, 1 is sound, 2 is quit.
     */
    private int menuIndex;
    private Sprite traySprite;
    /**
     * Set when the tray hands over a full order; it blocks further tray pickups until start()
     * clears it.
     */
    private boolean holdingItem;
    private AnimatedSprite arrowCursor;
    private SpriteMover walker;
    private ComboDisplay messageBox;
    private TimedScrollTask messageTask;
    private SaveStore saveStore;
    
    /**
     * Creates the single screen lazily but calls start() on every call, so fetching the screen
     * always begins a fresh level; an IOException from start() is printed and the instance is
     * still returned.
     */
    public static GameScreen getInstance(MainCanvas game){
        if (instance == null)
            instance = new GameScreen2(game);
	    try{
	        instance.start();
	    }catch(IOException e){e.printStackTrace();}
        return instance;
    }
    /**
     * Builds each piece before the code that uses it: initCustomers creates the visitor queue
     * before it becomes the clock task's callback, the image cache is fetched before the cursor
     * image is loaded, and the font before the message box takes it. An IOException stops setup at
     * that point and is only printed.
     */
    private GameScreen2(MainCanvas game){ 
        super(game);
	    try{
            //menyimpan instance dari SaveStore
            saveStore = SaveStore.getInstance();
            //membuat objek timer untuk menjalankan tugas-tugas berkala
            timer = new Timer();
            //mengambil sprite pemain dari GameAssets
            player = sharedData.getPlayer();
            //mengatur titik referensi sprite
            player.defineReferencePixel(16,24);
            //membuat objek animator pemain
            playerAnimator = new ControlLock(player, true);
            //menjalankan objek di atas pada objek timer
            timer.scheduleAtFixedRate(playerAnimator, 0, sharedData.animPeriod);
            traySprite = sharedData.getTraySprite();
            traySprite.defineReferencePixel(16,24);
            // The level clock is ticked by a task that runs every 1000 ms from now on; start(),
            // onHide and onShow switch it with setEnabled rather than cancelling it.
            gameClock = new LevelTimer();
            clockTask = new TickTask2(gameClock);
            timer.scheduleAtFixedRate(clockTask, 0, 1000);
            wallLayer = sharedData.getWallLayer();
            mapLayer = sharedData.getMapLayer();
            obstacleLayer = sharedData.getObstacleLayer();
            layerManager = new LayerManager();
            //mengatur antrian customer dan sprite-nya
            initCustomers();
            // Must follow initCustomers(), which is where visitorQueue is created.
            clockTask.setCallback(visitorQueue);
            inventory = new Cooldowns();
            //mengambil instance ImageCache dan IconCache
            imageLoader = ImageCache.getInstance();
            ingredientImages = IconCache.getInstance();
            //memuat font dari FontFactory
            font = FontFactory.getInstance().getFont("fontsegoe14w");
            highlightFont = FontFactory.getInstance().getFont("fontsegoe14r");
            //membuat objek Random untuk menentukan kemunculan pengunjung
            random = new Random();
            // Runs every 200 ms; start() sets its callback to the game session and onInput arms it
            // after each served order.
            statusUpdater = new DelayCallbackTask();
            timer.scheduleAtFixedRate(statusUpdater, 0, 200);
            //membuat arrowCursor untuk AnimatedSprite
            arrowCursor = new AnimatedSprite(imageLoader.get("arrowSel.png"));
            //membuat objek ComboDisplay dan mengatur inisialisasi awal
            messageBox = new ComboDisplay();
            // Stays hidden until a combo streak is shown through onInput.
            messageBox.setVisible(false);
            messageBox.setFont(font);
            //membuat objek MessageTask dan menjalankan objek di atas pada objek timer
            messageTask = new TimedScrollTask(messageBox);
            // Ticks every 100 ms; start() stops it and onInput starts it when a streak message is
            // set.
            timer.scheduleAtFixedRate(messageTask, 0, 100);
            // The walker receives this screen, the player and its animation task, and through
            // setListener the onInput callback; it runs on its own thread from here on.
            walker = new SpriteMover(this, player, playerAnimator);
            walker.setListener(this);
            //mengatur frame animasi untuk masing-masing arah
            walker.setAnimations(sharedData.leftFrames, 0, sharedData.downFrames, 0, sharedData.upFrames, 0, sharedData.rightFrames, 0);
            //menjalankan objek di atas
            new Thread(walker).start();
        } catch (IOException e){e.printStackTrace();}
    }
    
    //mendaftarkan seluruh sprite dan layer ke LayerManager dan mereset status
    protected final void start() throws IOException {
       
	// Drops any order taken from the tray in an earlier run and shows the empty-tray frames again.
	holdingItem = false;
        traySprite.setFrameSequence(sharedData.trayFrames);
        // Restarts the level clock and re-enables its task, which onHide or the quit path may have
        // turned off.
        gameClock.reset();
        clockTask.setEnabled(true);
        
        /*
         * mendaftarkan (append adalah mendaftarkan) sprite dan layer
         */
        GameAssets assets = sharedData;
        LayerManager layers = layerManager;
        try {
            // Every layer is removed first so that the appends below rebuild the stack in a known
            // order on each run; the getters can throw IOException, and if one does, the remaining
            // removals are skipped.
            layers.remove(assets.getMapLayer());
            layers.remove(assets.getWallLayer());
            layers.remove(assets.getFenceLayer());
            layers.remove(assets.getObstacleLayer());
            layers.remove(assets.getPlayer());
            layers.remove(assets.getCustomerSprite0());
            layers.remove(assets.getCustomerSprite1());
            layers.remove(assets.getCustomerSprite2());
            layers.remove(assets.getCustomerSprite3());
            layers.remove(assets.getTraySprite());
        } 
        catch (IOException e) {
            
        }
            // LayerManager.append places each layer below those added before it, so the tray is
            // drawn on top, then the customers, the player, obstacles, fence, walls, and the map
            // at the bottom.
            assets.getTraySprite().setPosition(90, 107);
            assets.getTraySprite().setVisible(true);
            layers.append(assets.getTraySprite());
            // All four customer sprites are placed on the same point and made visible; a spawn
            // later moves the chosen one to 34,3.
            assets.getCustomerSprite3().setPosition(30, 10);
            assets.getCustomerSprite3().setVisible(true);
            layers.append(assets.getCustomerSprite3());
            assets.getCustomerSprite2().setPosition(30, 10);
            assets.getCustomerSprite2().setVisible(true);
            layers.append(assets.getCustomerSprite2());
            assets.getCustomerSprite1().setPosition(30, 10);
            assets.getCustomerSprite1().setVisible(true);
            layers.append(assets.getCustomerSprite1());
            assets.getCustomerSprite0().setPosition(30, 10);
            assets.getCustomerSprite0().setVisible(true);
            layers.append(assets.getCustomerSprite0());
            // Player start point in map coordinates; the camera check below tests this position.
            assets.getPlayer().setPosition(161, 174);
            assets.getPlayer().setVisible(true);     
            layers.append(assets.getPlayer());
            assets.getObstacleLayer().setPosition(64, 32);
            assets.getObstacleLayer().setVisible(true);     
            layers.append(assets.getObstacleLayer());
            assets.getFenceLayer().setPosition(128, 0);
            assets.getFenceLayer().setVisible(true);     
            layers.append(assets.getFenceLayer());
            assets.getWallLayer().setPosition(64, 0);
            assets.getWallLayer().setVisible(true);     
            layers.append(assets.getWallLayer());
            // The map sits at the origin, which the bounds test in onCollision relies on, since it
            // compares positions against 0 and the map size.
            assets.getMapLayer().setPosition(0, 0);
            assets.getMapLayer().setVisible(true);     
            layers.append(assets.getMapLayer());

            
            //mengembalikan semua pengunjung dari antrian ke customerPool
            for (RoundTimer item; (item = visitorQueue.poll()) != null; customerPool.add(item));
            // The queue has just been drained into the pool, so every customer is idle here and
            // each one is reset.
            Vector vector = customerPool.getItems();
            for (int index = 0; index < vector.size(); index++) {
                RoundTimer pooled;
                (pooled = (RoundTimer)vector.elementAt(index)).reset();
            }
            // Empties the carried items, resets all slots and drops any barrel so the level starts
            // empty-handed.
            inventory.clear();
            inventory.resetAll();
            inventory.dropBarrel();
            // Counted from clock 0, so the first certain spawn attempt comes when the clock
            // reaches 10.
            lastSpawnTime = 0;
            // The combo restarts, and the status task now calls back into this session.
            GameSession state;
            (state = game.getSession()).resetCombo();
            statusUpdater.setCallback(state);
            // Clears every latch, then marks fire as held so a fire press still down from the
            // previous screen does nothing until it is released; onShow sets the same latch again.
            resetLatches();
            fireHeld = true;
            onShow();
            // Cancels any walk target left over from the last run.
            walker.clearTarget();
            
            // Fixed camera target for the opening view; it is clamped to the map below.
            int targetY = 25;
            int targetX = 32;
            
            /*
             * mengatur posisi kamera agar tetap fokus pada karakter
             */
            int playerX = player.getX();
            int playerY = player.getY();
            // Margin box 20 pixels inside the 320 by 240 window. Example: with the camera at 0,0
            // and a 32 by 32 sprite, x must lie in 20 to 268 and y in 20 to 188, so the start
            // point 161,174 is inside and the camera stays where it is.
            int minX = cameraX + 20;
            int maxX = cameraX + 320 - player.getWidth() - 20;
            int minY = cameraY + 20;
            int maxY = cameraY + 240 - player.getHeight() - 20;
            // The camera moves only when the player is outside the box, and each direction clause
            // blocks the move only when scrollDirection names that direction and the player is not
            // past that same edge.
            if ((playerX < minX || playerX > maxX || playerY < minY || playerY > maxY) && (scrollDirection != GameCanvas.LEFT || playerX < minX) && (scrollDirection != GameCanvas.RIGHT || playerX > maxX) && (scrollDirection != GameCanvas.UP || playerY < minY) && (scrollDirection != GameCanvas.DOWN || playerY > maxY)) {
    
                // Keeps the window on the map: with the map at 0 and 640 pixels wide the upper
                // limit is 320, so targetX 32 is kept; on a 320-pixel-wide map the limit is 0 and
                // cameraX becomes 0.
                if (targetX < mapLayer.getX()) {
                    cameraX = mapLayer.getX();
                } else if (targetX > mapLayer.getX() + mapLayer.getWidth() - 320) {
                    cameraX = mapLayer.getX() + mapLayer.getWidth() - 320;
                } else {
                    cameraX = targetX;
                }

                // Same clamp for the vertical axis, using the 240-pixel window height.
                if (targetY < mapLayer.getY()) {
                    cameraY = mapLayer.getY();
                } else if (targetY > mapLayer.getY() + mapLayer.getHeight() - 240) {
                    cameraY = mapLayer.getY() + mapLayer.getHeight() - 240;
                } else {
                    cameraY = targetY;
                }

                // The view window is changed only when the camera moved, so otherwise it keeps its
                // previous position.
                layerManager.setViewWindow(cameraX, cameraY, 320, 240);
            }

            // Hides any streak message, stops its scrolling and selects the first pause-menu row.
            messageBox.reset();
            messageTask.setRunning(false);
            menuIndex = 0;
    }
    
    /**
     * melakukan reset keadaan berbagai komponen dalam permainan
     */
    private void resetLatches() {
        // Clears all five latches in one step; callers then set the latch for the key they just
        // handled.
        fireHeld = leftHeld = rightHeld = upHeld = downHeld = false;
    }
    
    /**
     * menginisialisasi customer atau visitor dalam permainan
     * Mengisi customerPool dengan 4 customer.
     * Menyembunyikan sprite-nya, membuat animatornya, 
     * menjadwalkan animasinya di timer, dan menjalankan thread 
     * yang mengubah gerakan pengunjung.
     */
    private void initCustomers() throws IOException {
        // Builds the queue and pool; the constructor calls this once, so the four RoundTimer
        // objects made here are the ones every spawn reuses.
        visitorQueue = new VisitorQueue();
        customerPool = new SpritePool();
        // Index 0 to 3 picks one of the four fixed customer sprites, so the default arm is never
        // reached.
        for (int index = 0; index < 4; ++index) {
            Sprite chosen;
            switch(index) {
            case 0:
                chosen = this.sharedData.getCustomerSprite0();
                break;
            case 1:
                chosen = this.sharedData.getCustomerSprite1();
                break;
            case 2:
                chosen = this.sharedData.getCustomerSprite2();
                break;
            case 3:
                chosen = this.sharedData.getCustomerSprite3();
                break;
            default:
                chosen = null;
            }

            Sprite customerSprite = chosen;
            chosen.defineReferencePixel(16, 24);
            customerSprite.setVisible(false);
            boolean animate = true;
            // Each customer gets its own animation task, created stopped, scheduled at the shared
            // customer period and handed to its mover.
            ControlLock animator;
            (animator = new ControlLock(customerSprite, animate)).setRunning(false);
            this.timer.scheduleAtFixedRate(animator, 0L, this.sharedData.customerPeriod);
            // The mover gets four frame sequences, each starting at index 0, and runs on its own
            // thread; the screen is passed in as well.
            FallingSprite mover;
            (mover = new FallingSprite(this, customerSprite, animator)).setFrames(this.sharedData.fallFrames, 0, this.sharedData.pendingFrames, 
                    0, this.sharedData.returnFrames, 0, this.sharedData.transformFrames, 0);
            (new Thread(mover)).start();
            // The RoundTimer wraps the mover, which getOwner() hands back later to move and draw
            // the customer.
            RoundTimer customer = new RoundTimer(mover);
            this.customerPool.add(customer);
        }

    }
    
    /**
     * Method ini dipanggil ketika layar tidak aktif untuk menjeda layar
     */
    public final void onHide() {
        // Stops the clock task, pauses the queue and the walker, and clears the fire latch; onShow
        // reverses each step.
        clockTask.setEnabled(false);
        visitorQueue.pause();
        fireHeld = false;
        walker.pause();
    }
    
    /**
     * Method ini dipanggil ketika layar aktif untuk menjalankan game
     */
    public final void onShow() {
        // Sets the fire latch so a fire press still held when the screen resumes is not taken as
        // an action.
        clockTask.setEnabled(true);
        visitorQueue.resume();
        fireHeld = true;
        walker.resume();
    }
    
    /**
     * Method ini dipanggil ketika layar aktif dan terjadi input keyboard
     */
    public final void onKey(int state) {
        	// While not paused the keys drive play; while paused the same keys move through the
        	// pause menu.
        	if(!game.isPaused()){
	    
            /*
             * tombol arah menggerakkan kursor, tombol aksi
             * menjalankan sprite pemain ke posisi kursor
             */
		boolean landscape = isLandscape();
		// Key bits are remapped by orientation: in landscape LEFT, RIGHT, UP and DOWN move the
		// cursor up, down, left and right; in portrait UP, DOWN, RIGHT and LEFT do. Only the first
		// matching branch runs, so with several keys down the earlier branch wins.
		if(((state & GameCanvas.LEFT_PRESSED) != 0 && landscape) || ((state & GameCanvas.UP_PRESSED) != 0 && !landscape)) {
                    if(!leftHeld) {
                        arrowCursor.moveUp();
                        resetLatches();
                        leftHeld = true;
                    }
		}else if(((state & GameCanvas.RIGHT_PRESSED) != 0 && landscape) || ((state & GameCanvas.DOWN_PRESSED) != 0 && !landscape)) {
            if(!rightHeld) {
                arrowCursor.moveDown();
                resetLatches();
                rightHeld = true;
            }
        }else if(((state & GameCanvas.UP_PRESSED) != 0 && landscape) || ((state & GameCanvas.RIGHT_PRESSED) != 0 && !landscape)) {
            if(!upHeld) {
                arrowCursor.moveLeft();
                resetLatches();
                upHeld = true;
            }
        }else if(((state & GameCanvas.DOWN_PRESSED) != 0 && landscape) || ((state & GameCanvas.LEFT_PRESSED) != 0 && !landscape)) {
            if(!downHeld) {
                arrowCursor.moveRight();
                resetLatches();
                downHeld = true;
            }
        }else if((state & GameCanvas.FIRE_PRESSED) != 0) {
            // A new target is set only when the walker has none, so fire presses during a walk are
            // used up without changing its course.
            if(!fireHeld) {
                if(!walker.hasTarget()) {
            
					//menyinkronkan arah kursor dengan gerakan sprite
                    walker.setTarget(arrowCursor.getX(), arrowCursor.getTargetY());
                    walker.setStation(arrowCursor.getStation());
                    walker.setNextDirection(arrowCursor.getDirection());
                }
                
                resetLatches();
                fireHeld = true;
            }
        }else {
            // No key is down, so all latches clear and the next press acts at once.
            resetLatches();
        }
	    	
	    	/*
	    	 * pengunjung baru dimasukkan ke antrian dengan peluang kecil
	    	 * (angka random di bawah 2 dari 500) bila sudah lewat minimal 2 detik
	    	 * sejak pengunjung terakhir, atau pasti setelah lewat 10 detik
	    	 */
	    	int roll = this.random.nextInt(500);
	    	// Spawn pacing: nextInt(500) gives 0 to 499, so roll < 2 is a 2 in 500 chance per call
	    	// once 2 clock units have passed, and from 10 on the attempt is certain. Example: last
	    	// spawn at 12 and clock at 15 gives 3, so only a low roll spawns; at 22 it always
	    	// tries.
	    	int sinceSpawn = gameClock.getElapsed() - lastSpawnTime;
	    	if((roll < 2 && sinceSpawn >= 2) || sinceSpawn >= 10){
	    	    RoundTimer customer;
	    	    FallingSprite mover;
	    	    Sprite customerSprite;
	    	    // When pickRandom returns null nobody spawns, but lastSpawnTime is still updated
	    	    // below, which restarts the pacing.
	    	    if((customer = customerPool.pickRandom()) != null){   
                    	    //membuat antrian pengunjung baru dengan posisi diatas
                        	customer.reset();
                    	    // Queues the reset customer, releases and starts its mover from 34,3,
                    	    // shows it, gives it an order randomized for the session level and
                    	    // starts its timer.
                    	    visitorQueue.add(customer);
                    	    (mover = customer.getOwner()).unlock();
                    	    mover.start();
                    	    (customerSprite = mover.getSprite()).setPosition(34, 3);
                    	    customerSprite.setVisible(true);
                    	    int level = game.getSession().getLevel();
                    	    customer.getOrder().randomize(level);
                    	    customer.startTimer();
            	    }
            	    lastSpawnTime = gameClock.getElapsed();
    		}
                // Only the front customer is checked for expiry; an expired one adds the session
                // penalty to the score, breaks the combo and leaves through finishCustomer.
                RoundTimer front;
                //menghapus pengunjung ketika waktu permintaan sudah habis
                //menghitung score
                if ((front = visitorQueue.peek()) != null 
                    && front.isExpired()) {
                        // The penalty is passed to addScore as is, so whatever value getPenalty
                        // returns is added.
                        GameSession session = game.getSession();
                        int penalty = session.getPenalty();
                        session.addScore(penalty);
                        session.resetCombo();
                        finishCustomer();
                }

                GameSession session;
                int level = (session = game.getSession()).getLevel();
                //ketika waktu level habis, simpan hasil dan pindah ke layar berikutnya
                if(gameClock.isTimeUp(level)){
                    // Stops the clock and records the level score once time is up, then picks the
                    // next screen from whether the level counts as complete.
                    clockTask.setEnabled(false);
                    session.updateLevelScore(level);
                    if(session.isLevelComplete()){
                        // Unlocks the next level only from levels below 4, so the highest level
                        // unlocked here is 4.
                        if(level < 4) {session.unlockLevel(level + 1);}
                        // The session is saved on both outcomes before the screen changes.
                        saveStore.update(game.getSession());
                        game.setScreen(ScoreScreen.getInstance(game));
			        }else{
                        saveStore.update(game.getSession());
                        game.setScreen(LevelFailScreen.getInstance(game));   
                    }
                }
        }else{
		//memproses tombol pada menu pause
	    	boolean landscape = isLandscape();
		// UP in landscape or RIGHT in portrait moves up with wraparound: from 0 the index drops to
		// -1 and is set to 2. DOWN or LEFT moves down: from 2 it rises to 3 and wraps to 0.
		if(((state & GameCanvas.UP_PRESSED) != 0 && landscape) || ((state & GameCanvas.RIGHT_PRESSED) != 0 && !landscape))	{
                    if(!upHeld){
                        if(menuIndex >= 0) menuIndex--;
                        if(menuIndex == -1) menuIndex = 2;
                        resetLatches();
                        upHeld = true;
                    }
		}else if(((state & GameCanvas.DOWN_PRESSED) != 0 && landscape) || ((state & GameCanvas.LEFT_PRESSED) != 0 && !landscape)){
                    if(!downHeld){
                        if(menuIndex < 3) menuIndex++;
                        if((menuIndex == 3)) menuIndex = 0;
                        resetLatches();
                        downHeld = true;
                    }
		}else if((state & GameCanvas.FIRE_PRESSED) != 0){
                    if(!fireHeld){
                        // Row 0 only clears the pause flag, so the next onKey call runs the game
                        // branch again.
                        if(menuIndex == 0){
                           game.setPaused(false);
			}else if(menuIndex == 1){
                            // Toggles sound: unmuting restarts the track for the current level,
                            // while muting stops playback first and then sets the flag.
                            MusicPlayer player;
                            //menyalakan atau mematikan musik
                            if((player = MusicPlayer.getInstance()).isMuted()){
                                player.setMuted(false);
                                MusicPlayer.playTrack(game.getSession().getLevel());
                            }else{	
                                player.stop();
				player.setMuted(true);
                            }
			}else if(menuIndex == 2){
                           // Quitting clears the pause flag and stops the clock before switching
                           // to the continue screen.
                           game.setPaused(false);
                            clockTask.setEnabled(false);
                           
                           game.setScreen(ContinueScreen.getInstance(game));
			}
			resetLatches();
                        fireHeld = true;
                    }
		}else{
                    resetLatches();
                }     
        	}
        	// Runs garbage collection on every call made while the elapsed count is a multiple of
        	// 10, including 0, paused or not.
        	if(gameClock.getElapsed() % 10 == 0){
                    System.gc();
        	}
    }
    
    /**
     * mengeluarkan pengunjung terdepan dari antrian, menggerakkan ulang
     * pengunjung yang masih mengantri, lalu mengembalikannya ke customerPool
     */
    private void finishCustomer() {
        RoundTimer finished;
        // Nothing happens on an empty queue.
        if ((finished = visitorQueue.poll()) == null) {
            return;
        }
        // Each customer still waiting has its mover unlocked and started again, then the removed
        // one too, which then goes back to the pool for a later spawn.
        Vector waiting = visitorQueue.getAll();
        int count = waiting.size();
        for(int index = 0; index < count; index++) {
            
            RoundTimer customer;
            FallingSprite mover;
            (mover = (customer = (RoundTimer)waiting.elementAt(index)).getOwner()).unlock();
            mover.start();
        }
        finished.getOwner().unlock();
        finished.getOwner().start();
        customerPool.add(finished);
    }
    
    /**
     * method paint digunakan untuk merender graphics dari layer dan sprite
     * yang telah didaftarkan
     */
    public final void paint(Graphics g){
        if(!game.isPaused()){
            // The view window set in start() picks the part of the map drawn, placed at screen
            // point 0,0.
            layerManager.paint(g, 0, 0);

            //menggambar latar status bar
	    imageLoader.draw(g, "gameStatus.png", 0, 0);
            
            g.setColor(255,255,255);
            
            /*
             * menampilkan sisa waktu permainan pada level ini
             */
            int level = game.getSession().getLevel();
            // Shows the time left for the current level next to the clock icon, then the score
            // next to the star.
            String text = String.valueOf(gameClock.remaining(level));
            font.drawString(g, text, 20, 0);
            imageLoader.draw(g, "icoClock.png", 0, 0);
            imageLoader.draw(g, "icoStar.png", 50, 0);
            
            //menampilkan score terkini dari permainan
            text = String.valueOf(game.getSession().getScore());
            font.drawString(g, text, 70, 0);
            
            GameSession state = game.getSession();
            // After a serve, the finished flag shows a face image and the score change above the
            // player; textY is lifted by getTimer(), and tickTimer is called once per paint.
            if (state.isFinished()) {
                if (state.hasCombo()) {
                    imageLoader.draw(g, "emoGood.png", 130, 88);
                } else {
                    imageLoader.draw(g, "emoFailed.png", 130, 88);
                }

                int textX = player.getX() - cameraX;
                int floatOffset = game.getSession().getTimer();
                int textY = player.getY() - cameraY - floatOffset;
                int gain = game.getSession().getLastGain();
                // Positive gains get a plus sign: a gain of 5 shows +5, while -3 and 0 show as -3
                // and 0.
                text = gain > 0 ? "+" + String.valueOf(gain) : String.valueOf(gain);

                // Anchor 20 is Graphics.TOP | Graphics.LEFT, so the text's top-left corner sits at
                // the given point.
                g.drawString(text, textX, textY, 20);
                state.tickTimer();
            }

            Cooldowns carried = inventory;
            byte[] counts = carried.getCounts();
            // Icons start at x 100; the barrel takes 22 pixels and each non-empty slot 33.
            // Example: barrel plus two slots puts their icons at 122 and 155.
            int iconX = 100;
            //menampilkan ikon tong sampah dan jumlah bahan yang dibawa
            if (carried.isCarryingBarrel()) {
                imageLoader.draw(g, "icoTong.png", 100, 0);
                iconX += 22;
            }

            Image icon;
            for(int slot = 0; slot < counts.length; ++slot) {
                if (counts[slot] != 0 && (icon = ingredientImages.getIcon(slot)) != null) {
                    g.drawImage(icon, iconX, 0, 20);
                    text = String.valueOf(counts[slot]);
                    font.drawString(g, text, iconX + 20, 0);
                    iconX += 33;
                }
            }

            paintFlies(g);
            messageBox.paint(g);
            
            /*
             * menampilkan ikon marah bila waktu pengunjung hampir habis
             */
            RoundTimer visitor;
            // Only the front customer gets the angry mark and the order bubble.
            if ((visitor = visitorQueue.peek()) != null) {
                if (visitor.isNearlyDone()) {
                    Sprite visitorSprite;
                    int markX = (visitorSprite = visitor.getOwner().getSprite()).getX() - 8;
                    int markY = visitorSprite.getY() - 26;
                    imageLoader.draw(g, "icoMarah.png", markX, markY);
                }

                /*
                 * menggambar balon pesanan pengunjung
                 */
                if (visitor.isTalkedTo()) {
                    Ingredients order;
                    byte[] orderCounts = (order = visitor.getOrder()).getCounts();
                    int filled = order.countFilled();
                    // Two items per row, rows 25 pixels tall: filled 3 gives 3/2 + 3%2 = 2 rows,
                    // so the box is 50 high with its top at 164 - 50 = 114 in map coordinates.
                    int boxHeight = 25 * (filled / 2 + filled % 2);
                    int boxTop = 164 - boxHeight;
                    
                    int boxY;
                    int boxX;
                    // The bubble is drawn only while the customer's mover is not active.
                    if (!visitor.getOwner().isActive()) {
                        boxX = 34 - cameraX;
                        boxY = boxTop - cameraY;
                        g.setColor(0,0,0);
                        g.fillRoundRect(boxX, boxY, 70, boxHeight, 15, 15);
                        g.fillTriangle(boxX + 20, boxY + boxHeight, 
                                boxX + 30, boxY + boxHeight, boxX + 20, 
                                boxY + boxHeight + 10);
                        // Items fill left to right 30 pixels apart; after every second one x goes
                        // back to the left edge and y moves down 20.
                        int shown = 0;
                        for(int slot = 0; slot < orderCounts.length; ++slot) {
                            if (orderCounts[slot] != 0 && (icon = ingredientImages.getIcon(slot)) != null) {
                                g.drawImage(icon, boxX + 5, boxY + 5, 20);
                                String amount = String.valueOf(orderCounts[slot]);
                                font.drawString(g, amount, boxX + 25, boxY + 5);
                                boxX += 30;
                                ++shown;
                                if (shown % 2 == 0) {
                                    boxX = 34 - cameraX;
                                    boxY += 20;
                                }
                            }
                        }
                    }
                }
            }
		
            // The cursor is given the camera offset so it is drawn in screen coordinates.
            arrowCursor.draw(g, cameraX, cameraY);
        
            /*
             * petunjuk tutorial pada level 1 selama 40 detik pertama
             */
            int currentLevel = game.getSession().getLevel();
            int elapsed = gameClock.getElapsed();
            // Tutorial hints show on level 1 only, up to elapsed 40, and only while a customer is
            // queued.
            if (currentLevel == 1 && elapsed <= 40 && (visitor = visitorQueue.peek()) != null) {
                if (visitor.isTalkedTo() || visitor.getOwner().isActive()) {
                    if (visitor.isTalkedTo() && !visitor.getOwner().isActive()) {
                        imageLoader.draw(g, "board.png", 85, 45);
                        Ingredients wanted = visitor.getOrder();
                        // Checks slots 1, 7 and 2 in that order and points at the station of the
                        // first one whose carried count is below the order's; once all three are
                        // met it points back at the customer.
                        if (carried.getCounts()[1] < wanted.getCounts()[1]) {
                        	font.drawStringCentered(g, "Take the ingredients", 85, 45, 166, 48);
                            imageLoader.draw(g, "arrow.png", 164 - cameraX, 203 - cameraY + bobOffset);
                        } else if (carried.getCounts()[7] < wanted.getCounts()[7]) {
                        	font.drawStringCentered(g, "Take the ingredients", 85, 45, 166, 48);
                            imageLoader.draw(g, "arrow.png", 259 - cameraX, 203 - cameraY + bobOffset);
                        } else if (carried.getCounts()[2] < wanted.getCounts()[2]) {
                        	font.drawStringCentered(g, "Take the ingredients", 85, 45, 166, 48);
                            imageLoader.draw(g, "arrow.png", 325 - cameraX, 128 - cameraY + bobOffset);
                        } else {
                        	font.drawStringCentered(g, "Give it to visitor", 85, 45, 166, 48);
                            imageLoader.draw(g, "arrow.png", 34 - cameraX, 143 - cameraY + bobOffset);
                        }
                    }
                } else {
                	imageLoader.draw(g, "board.png", 85, 45);
                	font.drawStringCentered(g, "Talk to the visitor", 85, 45, 166, 48);
                    imageLoader.draw(g, "arrow.png", 34 - cameraX, 143 - cameraY + bobOffset);
                }

                long lastTime;
                // The bob step needs two paints: the first records a start time, and a later one
                // 72 ms or more after it advances bobOffset, wrapping past 6 to 0, and clears the
                // time so timing starts again.
                if ((lastTime = bobStartTime) == -1L) {
                    bobStartTime = System.currentTimeMillis();
                } else {
                    lastTime = System.currentTimeMillis() - lastTime;
                    if (lastTime >= 72L) {
                        ++bobOffset;
                        if (bobOffset > 6) {
                            bobOffset = 0;
                        }
                        bobStartTime = -1L;
                    }
                }
            }

		// Drawn on every unpaused frame, tutorial or not.
		this.imageLoader.draw(g, "arrow1.png", 2, 229);
	} else {
		paintPauseMenu(g);
	}
    }
    
    /**
     * menggambar menu pause dengan pilihan return, sound, dan quit
     */
    private void paintPauseMenu(Graphics g){	
		// Draws the background and title art, then the three menu boards below the heading.
		this.imageLoader.draw(g, "bg.jpg",  0, 0);
        this.imageLoader.draw(g, "logo.png", 13, 23);
        this.imageLoader.draw(g, "player.png", 217, 13);
        this.highlightFont.drawStringCentered(g, "game paused", 55, 95, 132, 24);
        
        int i;
        int woodY = 124;
        // Boards sit 29 pixels apart at y 124, 153 and 182, the same rows the labels below use.
        for(i=0;i<3;i++){
        	this.imageLoader.draw(g, "wood.png", 55, woodY);
        	woodY += 29;
        }
        MusicPlayer player = MusicPlayer.getInstance();
        // The selected row is drawn with highlightFont and the other two with font; the sound row
        // shows the current mute state.
        if(menuIndex == 0){
        	this.highlightFont.drawStringCentered(g, "return", 55, 124, 132, 24);
        	if(player.isMuted()){
        		font.drawStringCentered(g, "sound: off", 55, 153, 132, 24);
        	}else{
        		font.drawStringCentered(g, "sound: on", 55, 153, 132, 24);
        	}
        	this.font.drawStringCentered(g, "quit", 55, 182, 132, 24);
        }else if(menuIndex == 1){
        	this.font.drawStringCentered(g, "return", 55, 124, 132, 24);
        	if(player.isMuted()){
        		highlightFont.drawStringCentered(g, "sound: off", 55, 153, 132, 24);
        	}else{
        		highlightFont.drawStringCentered(g, "sound: on", 55, 153, 132, 24);
        	}
        	this.font.drawStringCentered(g, "quit", 55, 182, 132, 24);
        }else if(menuIndex == 2){
        	this.font.drawStringCentered(g, "return", 55, 124, 132, 24);
        	if(player.isMuted()){
        		font.drawStringCentered(g, "sound: off", 55, 153, 132, 24);
        	}else{
        		font.drawStringCentered(g, "sound: on", 55, 153, 132, 24);
        	}
        	this.highlightFont.drawStringCentered(g, "quit", 55, 182, 132, 24);
        }
    }

	
    /**
     * menggambar animasi lalat di atas slot bahan yang sudah kedaluwarsa
     */
    private void paintFlies(Graphics g){
        int i;
        int x,y;
        
       // Each of the eight slots whose contents have expired gets a fly image at its station,
       // shifted diagonally by legOffset.
       for(i=0;i<8;i++){
           if(this.inventory.isExpired(i)){
                x = Cooldowns.xPositions[i] - this.cameraX - this.legOffset;
                y = Cooldowns.yPositions[i] - this.cameraY + this.legOffset;
                this.imageLoader.draw(g, "lalat.png", x, y);
           }
        }
        
        // The offset steps once 150 ms or more pass between paints and bounces: 0, 1, 2, 3, 4,
        // then a step to 5 is clamped to 4 and reverses, so both 4 and 0 are held for two steps.
        if(this.legStartTime == -1){
        	this.legStartTime = System.currentTimeMillis();
        }else{
        	long currentTime = System.currentTimeMillis();
        	if(currentTime - this.legStartTime >= 150){

        		if(this.legGoingUp){
        			this.legOffset++;
        			if(this.legOffset > 4){
        				this.legOffset = 4;
        				this.legGoingUp = false;
        			}
        		}else{
        			this.legOffset--;
        			if(this.legOffset < 0){
        				this.legOffset = 0;
        				this.legGoingUp = true;
        			}
        		}
        		
        		this.legStartTime = -1; //Reset timer
        	}
        }
    }

    /**
     * melakukan pengecekan benturan antara player dengan visitor, dinding,
     * rintangan dan tray, serta menjaga agar sprite tidak bisa keluar dari peta game
     */
    public final boolean onCollision(Sprite sprite) {
        // Returns true when the move must be blocked; queued customers block only the player,
        // while walls, obstacles, the tray and the map edges block any sprite.
        if (sprite == player) {
            Vector vector = visitorQueue.getAll();
            int size = vector.size();
            RoundTimer timer;
            for(int index = 0; index < size; ++index){
                timer = (RoundTimer)vector.elementAt(index);
                // The pixel-level test makes only opaque pixels count as contact.
                if(sprite.collidesWith(timer.getOwner().getSprite(), true)){
                    return true;
                }
            }
        }

        // Allowed positions run from 0 to the map width or height minus the sprite's size on each
        // axis.
        if(!sprite.collidesWith(wallLayer, true) && !sprite.collidesWith(obstacleLayer, true) && !sprite.collidesWith(traySprite, true) && sprite.getX() >= 0 && sprite.getY() >= 0 && sprite.getX() <= mapLayer.getWidth()-sprite.getWidth() && sprite.getY() <= mapLayer.getHeight()-sprite.getHeight()){
            return false;
        }
        
        return true;
    }
    
    /**
     * dipanggil ketika action dilakukan oleh user
     * 
     */
    public final void onInput(int id){
        // Called with the id of the spot the walker acted at; each id is mapped to one action.
        Cooldowns carried = inventory;
        switch(id) {
        // Every ingredient spot works alike: while the barrel is carried, acting there resets that
        // spot's slot and drops the barrel; otherwise one item is added if canAdd allows. Ids map
        // to slots as 0 to 6, 1 to 1, 3 to 4, 4 to 7, 5 to 3, 7 to 2, 8 to 5 and 9 to 0.
        case 0:
            if (carried.isCarryingBarrel()) {
                carried.resetSlot(6);
                carried.dropBarrel();
                return;
            }

            if (carried.canAdd(6)) {
                carried.add(6);
                return;
            }
            break;
        case 1:
            if (carried.isCarryingBarrel()) {
                carried.resetSlot(1);
                carried.dropBarrel();
                return;
            }

            if (carried.canAdd(1)) {
                carried.add(1);
                return;
            }
            break;
        case 3:
            if (carried.isCarryingBarrel()) {
                carried.resetSlot(4);
                carried.dropBarrel();
                return;
            }

            if (carried.canAdd(4)) {
                carried.add(4);
                return;
            }
            break;
        case 4:
            if (carried.isCarryingBarrel()) {
                carried.resetSlot(7);
                carried.dropBarrel();
                return;
            }

            if (carried.canAdd(7)) {
                carried.add(7);
                return;
            }
            break;
        case 5:
            if (carried.isCarryingBarrel()) {
                carried.resetSlot(3);
                carried.dropBarrel();
                return;
            }

            if (carried.canAdd(3)) {
                carried.add(3);
                return;
            }
            break;
        case 6:
            // Id 6 clears all carried items, and id 10 picks up the barrel.
            carried.clear();
            return;
        case 7:
            if (carried.isCarryingBarrel()) {
                carried.resetSlot(2);
                carried.dropBarrel();
                return;
            }

            if (carried.canAdd(2)) {
                carried.add(2);
                return;
            }
            break;
        case 8:
            if (carried.isCarryingBarrel()) {
                carried.resetSlot(5);
                carried.dropBarrel();
                return;
            }

            if (carried.canAdd(5)) {
                carried.add(5);
                return;
            }
            break;
        case 9:
            if (carried.isCarryingBarrel()) {
                carried.resetSlot(0);
                carried.dropBarrel();
                return;
            }

            if (carried.canAdd(0)) {
                carried.add(0);
                return;
            }
            break;
        case 10:
            carried.takeBarrel();
            return;
        case 11:
            RoundTimer front;
            // The tray replaces the carried items with an exact copy of the front customer's
            // order, but only after that customer was talked to and only once per run, since
            // holdingItem stays set.
            if ((front = visitorQueue.peek()) != null) {
                if (front.isTalkedTo() && !holdingItem) {
                    Ingredients order = front.getOrder();
                    carried.clear();
                    carried.copyFrom(order);
                    holdingItem = true;
                    traySprite.setFrameSequence(sharedData.holdFrames);
                }

                return;
            }

            return;
        case 12:
            RoundTimer visitor;
            // Acting at the customer spot first marks the front customer as talked to; the next
            // act compares the carried items with the order, scores a hit or a penalty, arms the
            // status task, clears the carried items, adds any streak bonus and removes the
            // customer.
            if ((visitor = visitorQueue.peek()) != null) {
                if (visitor.isTalkedTo()) {
                    Ingredients order = visitor.getOrder();
                    boolean correct = order.sameAs(carried);
                    GameSession session = game.getSession();
                    if (correct) {
                        session.addScore(session.getUnitValue());
                        session.incrementCombo();
                    } else {
                        session.addScore(session.getPenalty());
                        session.resetCombo();
                    }

                    session.setFinished(true);
                    statusUpdater.arm(true);
                    carried.clear();
                    if (session.isComboStreak()) {
                        int combo = session.getCombo();
                        int bonus = session.getStreakBonus();
                        messageBox.setStreak(combo, bonus);
                        messageTask.setRunning(true);
                        session.addScore(bonus);
                    }

                    finishCustomer();
                    return;
                }

                // This first contact only reveals the order, so nothing is scored yet.
                visitor.setTalkedTo(true);
                break;
            }
            return;
        default:
            break;
        }

    }
}
