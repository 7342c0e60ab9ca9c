/*
 * Keeps one shared backend object and two zero-argument procedures over it, told apart by index:
 * index 0 reads it, and index 1 creates it on the first call and returns it from then on.
 */
package solretro.srfi18;

import solretro.bbool;
import solretro.procedure;
import solretro.unspecified;

/**
 * The srfi18 backend. srfi18-setup-backend! makes the one instance, get-srfi18-backend returns it,
 * or #f before the setup.
 */
public class backend extends procedure
{
   /**
    * Holds #f until the first setup call; both procedures read this one field.
    */
   private static Object srfi18Backend = bbool.faux;

   public static procedure BgL_getzd2srfi18zd2backendzd2envzd2;

   public static procedure BgL_srfi18zd2setupzd2backendz12zd2envzc0;

   static {
      BgL_getzd2srfi18zd2backendzd2envzd2 = new backend();
      BgL_getzd2srfi18zd2backendzd2envzd2.index = 0;
      BgL_getzd2srfi18zd2backendzd2envzd2.arity = 0;
      BgL_srfi18zd2setupzd2backendz12zd2envzc0 = new backend();
      BgL_srfi18zd2setupzd2backendz12zd2envzc0.index = 1;
      BgL_srfi18zd2setupzd2backendz12zd2envzc0.arity = 0;
   }

   public Object funcall0() {
      switch (super.index) {
         case 0: {
            return srfi18Backend;
         }
         case 1: {
            // Locking on the class makes the check and the assignment one step, so concurrent
            // setups still create only one instance.
            synchronized (backend.class) {
               if (srfi18Backend == bbool.faux) {
                  srfi18Backend = new backend();
               }
               return srfi18Backend;
            }
         }
         default: {
            return super.funcall0();
         }
      }
   }

   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] array) {
      return unspecified.unspecified;
   }
}
