/*
 * Contract for an object that is handed a key code as input.
 */
package unnamed;

public interface InputListener
{
  public void onInput(int aKeyCode);
}
