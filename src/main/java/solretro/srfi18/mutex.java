/*
 * Supplies make-srfi18mutex as a one-argument procedure whose argument becomes the new jmutex's
 * name; any index other than 0 falls back to the superclass's funcall1.
 */
package solretro.srfi18;

import solretro.procedure;
import solretro.unspecified;

public class mutex extends procedure
{
   public static procedure BgL_makezd2srfi18mutexzd2envz00;

   static {
      BgL_makezd2srfi18mutexzd2envz00 = new mutex();
      BgL_makezd2srfi18mutexzd2envz00.index = 0;
      BgL_makezd2srfi18mutexzd2envz00.arity = 1;
   }

   public Object funcall1(final Object arg0) {
      switch (super.index) {
         case 0: {
            // make-srfi18mutex
            return new jmutex(arg0);
         }
         default: {
            return super.funcall1(arg0);
         }
      }
   }

   /**
    * Ignores both arguments; nothing needs setting up.
    */
   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] array) {
      return unspecified.unspecified;
   }
}
