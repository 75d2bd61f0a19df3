package unnamed;

public interface InputListener
{
  public void onKey(int aKeyCode);
}
