/*
 * The load runs once for the whole class, so the registries, the srfi18thread variable and the
 * backend singleton are shared across tests. A test that changes shared state must restore it, and
 * the backend test needs setup not to have run before it.
 */
package solretro.srfi18;

import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;
import solretro.bbool;
import solretro.foreign;
import solretro.nil;
import solretro.pair;
import solretro.procedure;
import solretro.symbol;
import solretro.runtime.Eval.evenv;
import solretro.runtime.Eval.evobject;

/** Loads make_lib as the interpreter does and calls its primitives by name. */
public class make_libTest
{
   @BeforeClass
   public static void load() {
      make_lib.solretro_dlopen_init();
   }

   private static procedure primop(final String name) {
      return evenv.primops.get(symbol.intern(name));
   }

   /**
    * Built back to front to keep element order; it needs at least one element, as the cast fails
    * on the empty list.
    */
   private static pair list(final Object... elements) {
      Object l = nil.nil;
      for (int i = elements.length - 1; i >= 0; i--) {
         l = foreign.MAKE_PAIR(elements[i], l);
      }
      return (pair)l;
   }

   /**
    * fail throws an AssertionError, which the RuntimeException catch lets through, so a call that
    * does not throw still fails the test.
    */
   private static void assertError(final Runnable call, final String name, final String type) {
      try {
         call.run();
         fail("no error");
      } catch (RuntimeException e) {
         assertTrue(e.getMessage(), e.getMessage().contains(name) && e.getMessage().contains(type));
      }
   }

   @Test
   public void loadingBindsThePrimitivesAndRegistersTheClassesOnce() {
      // Ten names: append-21010, the thread, mutex and condvar makers and predicates, the thread
      // allocator, and the two backend procedures.
      assertEquals(10, evenv.primops.size());
      assertTrue(evenv.variables.containsKey(symbol.intern("srfi18thread")));
      assertEquals(4, evobject.instantiate.size());
      assertEquals(4, evobject.duplicate.size());
      assertEquals(jthread.class, evobject.withAccess.get(3));
      // Loading again must not register the classes a second time.
      make_lib.solretro_dlopen_init();
      assertEquals(4, evobject.instantiate.size());
   }

   @Test
   public void appendCopiesTheFirstListOntoTheSecond() {
      final pair l1 = list("a", "b");
      final pair l2 = list("c");
      final Object result = primop("append-21010").funcall2(l1, l2);
      assertEquals("(a b c)", result.toString());
      // The first list is copied and left unchanged, while the second is shared: the result's cdr
      // of cdr is l2 itself.
      assertNotSame(l1, result);
      assertEquals("(a b)", l1.toString());
      assertSame(l2, ((pair)((pair)result).cdr).cdr);
      // With an empty first list, the second comes back as is.
      assertSame(l2, primop("append-21010").funcall2(nil.nil, l2));
      // through apply, a third argument is ignored
      assertEquals("(a b c)", primop("append-21010").apply(list(l1, l2, list("d"))).toString());
   }

   @Test
   public void aNewThreadRunsItsThunk() throws InterruptedException {
      // A one-slot array, since the anonymous class cannot assign a captured local.
      final Object[] ran = new Object[1];
      final Object thread = primop("$srfi18thread-new").funcall1(new procedure() {
         public Object funcall0() {
            return ran[0] = Thread.currentThread();
         }
      });
      assertTrue(thread instanceof jthread);
      ((jthread)thread).start();
      ((jthread)thread).join();
      // The thunk runs on the new thread, so the current thread it records is the returned object.
      assertSame(thread, ran[0]);
   }

   @Test
   public void allocateMakesABlankThread() {
      assertTrue(primop("%allocate-$srfi18thread").funcall0() instanceof jthread);
      // apply with the empty list works because this primitive's arity is 0: apply then calls
      // funcall0 without reading the list.
      assertTrue(primop("%allocate-$srfi18thread").apply(nil.nil) instanceof jthread);
   }

   @Test
   public void predicatesAnswerForTheirOwnTypeAndSubclasses() {
      // An anonymous subclass, to check that the predicate accepts subclasses and not just the
      // exact class.
      final Object thread = new jthread() {};
      final Object mutex = new jmutex("m");
      final Object condvar = new jcondvar("c");
      assertSame(bbool.vrai, primop("$srfi18thread?").funcall1(thread));
      assertSame(bbool.vrai, primop("$srfi18mutex?").funcall1(mutex));
      assertSame(bbool.vrai, primop("$srfi18condvar?").apply(list(condvar)));
      assertSame(bbool.faux, primop("$srfi18thread?").funcall1(mutex));
      assertSame(bbool.faux, primop("$srfi18mutex?").funcall1(condvar));
      assertSame(bbool.faux, primop("$srfi18condvar?").funcall1(nil.nil));
   }

   @Test
   public void theSrfi18threadVariableReadsAndSetsTheClass() {
      final procedure variable = evenv.variables.get(symbol.intern("srfi18thread"));
      assertSame(jthread.class, variable.funcall0());
      // The finally restores jthread, as the variable is shared state that other tests read.
      try {
         variable.funcall1(jmutex.class);
         assertSame(jmutex.class, variable.funcall0());
         assertSame(jmutex.class, thread.srfi18thread);
      } finally {
         variable.funcall1(jthread.class);
      }
   }

   @Test
   public void mutexAndCondvarKeepTheirName() {
      final Object mutex = primop("make-srfi18mutex").funcall1("m");
      final Object condvar = primop("make-srfi18condvar").funcall1("c");
      assertEquals("m", ((jmutex)mutex).name);
      assertEquals("c", ((jcondvar)condvar).name);
   }

   @Test
   public void theBackendIsMadeOnceBySetup() {
      assertSame(bbool.faux, primop("get-srfi18-backend").funcall0());
      final Object backend = primop("srfi18-setup-backend!").funcall0();
      assertTrue(backend instanceof backend);
      assertSame(backend, primop("srfi18-setup-backend!").funcall0());
      assertSame(backend, primop("get-srfi18-backend").funcall0());
   }

   @Test
   public void wrongArgumentsRaiseErrors() {
      assertError(() -> primop("append-21010").funcall2(1, nil.nil), "&append-21010", "pair-nil");
      assertError(() -> primop("$srfi18thread-new").funcall1("x"), "&$srfi18thread-new", "procedure");
      // The allocator has no one-argument body, so the call reaches the fallback that reports a
      // wrong argument count.
      assertError(() -> primop("%allocate-$srfi18thread").funcall1("x"), "wrong number of arguments", "1");
   }
}
