// Stand-in for the runtime's procedure: an index picks the body, arity the funcall that apply calls.
package solretro;

public class procedure
{
   public int index;

   public int arity;

   public Object funcall0() {
      throw new RuntimeException("wrong number of arguments: 0");
   }

   public Object funcall1(final Object arg0) {
      throw new RuntimeException("wrong number of arguments: 1");
   }

   public Object funcall2(final Object arg0, final Object arg1) {
      throw new RuntimeException("wrong number of arguments: 2");
   }

   public Object apply(final Object args) {
      switch (arity) {
         case 0: {
            return funcall0();
         }
         case 1: {
            return funcall1(((pair)args).car);
         }
         default: {
            return funcall2(((pair)args).car, ((pair)((pair)args).cdr).car);
         }
      }
   }
}
