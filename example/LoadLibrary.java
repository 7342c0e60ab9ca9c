/*
 * Loads the srfi18 library, builds a list from the command-line words and calls each primitive by
 * name through the lookup helper, printing what it returns. The load must come first, since every
 * lookup reads the table it fills.
 */
import solretro.foreign;
import solretro.nil;
import solretro.procedure;
import solretro.symbol;
import solretro.runtime.Eval.evenv;
import solretro.srfi18.jcondvar;
import solretro.srfi18.jmutex;
import solretro.srfi18.make_lib;

/**
 * Does the interpreter's part: loads the library, then calls its primitives by name on the words
 * given on the command line and prints each result.
 */
public class LoadLibrary
{
   static procedure primop(final String name) {
      return evenv.primops.get(symbol.intern(name));
   }

   public static void main(final String[] args) throws InterruptedException {
      make_lib.solretro_dlopen_init();
      Object list = nil.nil;
      // Walking backwards keeps argument order: for a b, (b) is built first, then (a b).
      for (int i = args.length - 1; i >= 0; i--) {
         list = foreign.MAKE_PAIR(symbol.intern(args[i]), list);
      }
      // A final copy, since the anonymous thunk below can only capture effectively final locals.
      final Object words = list;
      // The first list is copied onto the second, so for a b this prints (a b a b).
      System.out.println("(append-21010 words words): " + primop("append-21010").funcall2(words, words));
      final procedure thunk = new procedure() {
         public Object funcall0() {
            System.out.println("the thread's thunk runs on " + words);
            return words;
         }
      };
      final Thread thread = (Thread)primop("$srfi18thread-new").funcall1(thunk);
      thread.start();
      // Joining makes the thunk's line print before anything that follows.
      thread.join();
      final Object mutex = primop("make-srfi18mutex").funcall1(words);
      final Object condvar = primop("make-srfi18condvar").funcall1(words);
      System.out.println("mutex named " + ((jmutex)mutex).name + ", condvar named " + ((jcondvar)condvar).name);
      System.out.println("($srfi18thread? thread): " + primop("$srfi18thread?").funcall1(thread));
      System.out.println("($srfi18mutex? mutex): " + primop("$srfi18mutex?").funcall1(mutex));
      System.out.println("($srfi18condvar? condvar): " + primop("$srfi18condvar?").funcall1(condvar));
      System.out.println("($srfi18mutex? condvar): " + primop("$srfi18mutex?").funcall1(condvar));
      System.out.println("($srfi18thread? (%allocate-$srfi18thread)): " + primop("$srfi18thread?").funcall1(primop("%allocate-$srfi18thread").funcall0()));
      System.out.println("srfi18thread: " + evenv.variables.get(symbol.intern("srfi18thread")).funcall0());
      // Prints #f here, as setup has not run yet.
      System.out.println("(get-srfi18-backend): " + primop("get-srfi18-backend").funcall0());
      final Object backend = primop("srfi18-setup-backend!").funcall0();
      System.out.println("(srfi18-setup-backend!) is then (get-srfi18-backend): " + (backend == primop("get-srfi18-backend").funcall0()));
   }
}
