/*
 * Holds the srfi18thread class value, which stays null until module initialization sets it to
 * jthread.
 */
package solretro.srfi18;

import solretro.unspecified;

public class thread
{
   // The srfi18thread class. In this runtime a class is its Java class.
   public static Object srfi18thread;

   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] array) {
      srfi18thread = jthread.class;
      return unspecified.unspecified;
   }
}
