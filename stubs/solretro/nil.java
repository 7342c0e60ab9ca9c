// Stand-in for the runtime's empty list.
package solretro;

public class nil
{
   public static final nil nil = new nil();

   public String toString() {
      return "()";
   }
}
