// Stand-in for the runtime's pthread module: its three classes, each the Java class of an empty exception.
package solretro.pthread;

import solretro.unspecified;

public class pthread
{
   public static final Object BgL_z62threadzd2errorzb0 = thread_error.class;

   public static final Object BgL_uncaughtzd2exceptionzd2 = uncaught_exception.class;

   public static final Object BgL_terminatedzd2threadzd2exceptionz00 = terminated_thread_exception.class;

   public static class thread_error extends Exception {
   }

   public static class uncaught_exception extends Exception {
   }

   public static class terminated_thread_exception extends Exception {
   }

   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] from) {
      return unspecified.unspecified;
   }
}
