// Stand-in for the runtime's booleans #t and #f.
package solretro;

public class bbool
{
   public static final bbool vrai = new bbool("#t");

   public static final bbool faux = new bbool("#f");

   private final String name;

   private bbool(final String name) {
      this.name = name;
   }

   public String toString() {
      return name;
   }
}
