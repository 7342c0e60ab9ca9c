/*
 * A condition variable carrying only the name it was made with.
 */
package solretro.srfi18;

public class jcondvar
{
   public final Object name;

   public jcondvar(final Object name) {
      this.name = name;
   }
}
