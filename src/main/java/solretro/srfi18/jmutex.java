/*
 * A mutex carrying only the name it was made with.
 */
package solretro.srfi18;

public class jmutex
{
   public final Object name;

   public jmutex(final Object name) {
      this.name = name;
   }
}
