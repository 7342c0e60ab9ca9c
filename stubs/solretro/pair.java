// Stand-in for the runtime's pair, written as the language writes a list.
package solretro;

public class pair
{
   public Object car;

   public Object cdr;

   public pair(final Object car, final Object cdr) {
      this.car = car;
      this.cdr = cdr;
   }

   public String toString() {
      final StringBuilder s = new StringBuilder("(").append(car);
      Object rest = cdr;
      for (; rest instanceof pair; rest = ((pair)rest).cdr) {
         s.append(' ').append(((pair)rest).car);
      }
      if (rest != nil.nil) {
         s.append(" . ").append(rest);
      }
      return s.append(')').toString();
   }
}
