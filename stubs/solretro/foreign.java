// Stand-in for the runtime's foreign helpers used by compiled modules.
package solretro;

public class foreign
{
   public static final Object BFALSE = bbool.faux;

   public static byte[] jstring_to_bstring(final String s) {
      return s.getBytes();
   }

   public static Object BINT(final int n) {
      return n;
   }

   public static pair MAKE_PAIR(final Object car, final Object cdr) {
      return new pair(car, cdr);
   }

   // returns the exception that the caller throws, its message the error object
   public static RuntimeException fail(final Object error, final Object msg, final Object obj) {
      return new RuntimeException(String.valueOf(error));
   }
}
