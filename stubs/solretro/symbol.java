// Stand-in for the runtime's symbol: one object for each name.
package solretro;

import java.util.HashMap;
import java.util.Map;

public class symbol
{
   private static final Map<String, symbol> table = new HashMap<>();

   private final String name;

   private symbol(final String name) {
      this.name = name;
   }

   public static synchronized symbol intern(final String name) {
      return table.computeIfAbsent(name, symbol::new);
   }

   public String toString() {
      return name;
   }
}
