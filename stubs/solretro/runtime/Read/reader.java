// Stand-in for the runtime's reader: it reads white-space separated symbols.
package solretro.runtime.Read;

import solretro.input_port;
import solretro.symbol;
import solretro.unspecified;

public class reader
{
   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] from) {
      return unspecified.unspecified;
   }

   /**
    * Reads only a white-space separated token, as a symbol; the runtime's read parses any datum.
    */
   public static Object read(final input_port port, final Object location) {
      while (port.position < port.end && Character.isWhitespace(port.buffer[port.position])) {
         port.position++;
      }
      final int start = port.position;
      while (port.position < port.end && !Character.isWhitespace(port.buffer[port.position])) {
         port.position++;
      }
      return symbol.intern(new String(port.buffer, start, port.position - start));
   }
}
