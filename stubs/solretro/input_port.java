// Stand-in for the runtime's input port: a byte string read from a start to an end.
package solretro;

public class input_port
{
   public final byte[] buffer;

   public int position;

   public final int end;

   public input_port(final byte[] buffer, final int start, final int end) {
      this.buffer = buffer;
      this.position = start;
      this.end = end;
   }
}
