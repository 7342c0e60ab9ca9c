/*
 * A Thread whose no-argument form has no body, so starting it does nothing.
 */
package solretro.srfi18;

import solretro.procedure;

public class jthread extends Thread
{
   public jthread() {
   }

   // started, the thread runs the thunk
   public jthread(final procedure thunk) {
      super(thunk::funcall0);
   }
}
