/*
 * Binds eleven symbols and one class accessor in the interpreter environment, and implements six
 * of those procedures here: creating jthread objects, testing whether a value is a jthread,
 * jcondvar or jmutex, and appending two lists. Every callable is an instance of make_lib, and its
 * index field picks the wrapper that funcall0, funcall1, funcall2 or apply runs. Setup happens
 * once: dependent modules are prepared, the names in constantNamesBytes are read into __cnst as
 * symbols, and evalInit binds each symbol to its procedure.
 */
package solretro.srfi18;

import solretro.bbool;
import solretro.foreign;
import solretro.input_port;
import solretro.nil;
import solretro.pair;
import solretro.procedure;
import solretro.pthread.pthread;
import solretro.runtime.Eval.evenv;
import solretro.runtime.Eval.evobject;
import solretro.runtime.Ieee.pairlist;
import solretro.runtime.Ieee.port;
import solretro.runtime.Ieee.string;
import solretro.runtime.Llib.error;
import solretro.runtime.Read.reader;
import solretro.symbol;
import solretro.unspecified;

import java.io.Serializable;

/**
 * One class stands for several procedures; instances differ only in index (0 to 6), and arity is
 * set to the wrapper's argument count.
 */
public class make_lib extends procedure implements Serializable
{
   public static String __the_module_name__ = "__srfi18_makelib";

   // Symbols read from constantNamesBytes, used as primop names in evalInit
   private static Object[] __cnst = new Object[11];

   /**
    * Passed as the second argument to the pthread setup call in toplevelInit.
    */
   private static byte[] sourceFileNameBytes;

   /**
    * Procedure name reported in appendWrapper's type error when the first argument is not a list.
    */
   private static byte[] appendNameBytes;

   /**
    * Expected-type name reported in the same appendWrapper type error.
    */
   private static byte[] pairNilNameBytes;

   /**
    * Procedure name reported when srfi18ThreadNewWrapper receives a non-procedure.
    */
   private static byte[] threadNewNameBytes;

   private static byte[] procedureTypeNameBytes;

   /**
    * Passed to the four srfi18 modules set up in importedModulesInit.
    */
   private static byte[] moduleNameBytes;

   /**
    * Eleven space-separated names, one for each slot of __cnst, parsed by cnstInit.
    */
   private static byte[] constantNamesBytes;

   // Set to bbool.faux once the module has been initialized
   private static Object requireInitialization;

   private static procedure srfi18MutexPredicateEnv;

   private static procedure srfi18CondvarPredicateEnv;

   private static procedure srfi18ThreadPredicateEnv;

   private static procedure appendEnv;

   private static procedure srfi18ThreadNewEnv;

   private static procedure allocateThreadEnv;

   static {
      // Builds the six dispatch instances once, at class load; index 0 to 5 matches the cases in
      // the funcall methods and apply.
      allocateThreadEnv = new make_lib();
      allocateThreadEnv.index = 5;
      allocateThreadEnv.arity = 0;
      srfi18ThreadNewEnv = new make_lib();
      srfi18ThreadNewEnv.index = 4;
      srfi18ThreadNewEnv.arity = 1;
      appendEnv = new make_lib();
      appendEnv.index = 3;
      appendEnv.arity = 2;
      srfi18ThreadPredicateEnv = new make_lib();
      srfi18ThreadPredicateEnv.index = 2;
      srfi18ThreadPredicateEnv.arity = 1;
      srfi18CondvarPredicateEnv = new make_lib();
      srfi18CondvarPredicateEnv.index = 1;
      srfi18CondvarPredicateEnv.arity = 1;
      srfi18MutexPredicateEnv = new make_lib();
      srfi18MutexPredicateEnv.index = 0;
      srfi18MutexPredicateEnv.arity = 1;
      constantNamesBytes = foreign.jstring_to_bstring("make-srfi18mutex srfi18-setup-backend! append-21010 $srfi18thread? make-srfi18condvar get-srfi18-backend $srfi18condvar? srfi18thread $srfi18thread-new $srfi18mutex? %allocate-$srfi18thread ");
      moduleNameBytes = foreign.jstring_to_bstring("__srfi18_makelib");
      procedureTypeNameBytes = foreign.jstring_to_bstring("procedure");
      threadNewNameBytes = foreign.jstring_to_bstring("&$srfi18thread-new");
      pairNilNameBytes = foreign.jstring_to_bstring("pair-nil");
      appendNameBytes = foreign.jstring_to_bstring("&append-21010");
      sourceFileNameBytes = foreign.jstring_to_bstring("Misc/make_lib.scm");
   }

   public Object funcall0() {
      // Index 5 takes no arguments and allocates a thread, and index 6 reads the class field; any
      // other index defers to procedure.
      switch (super.index) {
         case 5: {
            return allocateThreadWrapper(this);
         }
         case 6: {
            // getter of the srfi18thread class
            return thread.srfi18thread;
         }
         default: {
            return super.funcall0();
         }
      }
   }
   
   public Object funcall1(final Object arg0) {
      // Indexes 0, 1, 2 and 4 each take one argument, and index 6 stores its argument into
      // thread.srfi18thread and returns this instance rather than the value.
      switch (super.index) {
         case 0: {
            return srfi18MutexPredicateWrapper(this, arg0);
         }
         case 1: {
            return srfi18CondvarPredicateWrapper(this, arg0);
         }
         case 2: {
            return srfi18ThreadPredicateWrapper(this, arg0);
         }
         case 4: {
            return srfi18ThreadNewWrapper(this, arg0);
         }
         case 6: {
            // setter of the srfi18thread class
            thread.srfi18thread = arg0;
            return this;
         }
         default: {
            return super.funcall1(arg0);
         }
      }
   }
   
   public Object funcall2(final Object arg0, final Object arg1) {
      switch (super.index) {
         case 3: {
            return appendWrapper(this, arg0, arg1);
         }
         default: {
            return super.funcall2(arg0, arg1);
         }
      }
   }
   
   /**
    * args is a pair list, and the needed elements are taken from its car and cadr before calling
    * the same wrappers. Index 6 has no case here, so a list-style call to the class accessor goes
    * to the superclass.
    */
   public Object apply(final Object args) {
      switch (super.index) {
         case 0: {
            return srfi18MutexPredicateWrapper(this, ((pair)args).car);
         }
         case 1: {
            return srfi18CondvarPredicateWrapper(this, ((pair)args).car);
         }
         case 2: {
            return srfi18ThreadPredicateWrapper(this, ((pair)args).car);
         }
         case 3: {
            return appendWrapper(this, ((pair)args).car, ((pair)((pair)args).cdr).car);
         }
         case 4: {
            return srfi18ThreadNewWrapper(this, ((pair)args).car);
         }
         case 5: {
            return allocateThreadWrapper(this);
         }
         default: {
            return super.apply(args);
         }
      }
   }

   public static void solretro_dlopen_init() {
      // The entry point for dynamic loading; it runs the same one-time setup as a direct call.
      BgL_modulezd2initializa7ationz75(0, null);
   }
   
   public static Object BgL_modulezd2initializa7ationz75(final int n, final byte[] array) {
      if (requireInitialization == bbool.faux) {
         return unspecified.unspecified;
      }
      // The flag is set before any step runs, so a nested call made during the steps below returns
      // at once instead of repeating them.
      requireInitialization = bbool.faux;
      libraryModulesInit();
      // cnstInit reads with port and reader, which libraryModulesInit sets up first; evalInit
      // casts __cnst entries to symbol, so it must follow cnstInit or it would bind null names.
      cnstInit();
      importedModulesInit();
      genericInit();
      methodInit();
      evalInit();
      return toplevelInit();
   }
   
   private static Object libraryModulesInit() {
      error.BgL_modulezd2initializa7ationz75(0, foreign.jstring_to_bstring("__srfi18_makelib"));
      evobject.BgL_modulezd2initializa7ationz75(0, foreign.jstring_to_bstring("__srfi18_makelib"));
      reader.BgL_modulezd2initializa7ationz75(0, foreign.jstring_to_bstring("__srfi18_makelib"));
      port.BgL_modulezd2initializa7ationz75(0, foreign.jstring_to_bstring("__srfi18_makelib"));
      pthread.BgL_modulezd2initializa7ationz75(0, foreign.jstring_to_bstring("__srfi18_makelib"));
      evenv.BgL_modulezd2initializa7ationz75(0, foreign.jstring_to_bstring("__srfi18_makelib"));
      string.BgL_modulezd2initializa7ationz75(0, foreign.jstring_to_bstring("__srfi18_makelib"));
      pairlist.BgL_modulezd2initializa7ationz75(0, foreign.jstring_to_bstring("__srfi18_makelib"));
      return unspecified.unspecified;
   }
   
   private static Object cnstInit() {
      // The string port spans the whole byte array, offset 0 to its length, so all eleven names
      // can be read in sequence.
      final input_port inputPort = port.BgL_openzd2inputzd2stringz12z12(constantNamesBytes, foreign.BINT(0), foreign.BINT(constantNamesBytes.length));
      // the names are read into the table from the last slot down to the first
      int i = 10;
      // Runs exactly eleven times, i from 10 down to 0. The first name, make-srfi18mutex, lands in
      // slot 10, and the last, %allocate-$srfi18thread, lands in slot 0.
      do {
         __cnst[i] = reader.read(inputPort, bbool.faux);
      } while (--i != -1);
      return unspecified.unspecified;
   }
   
   private static Object toplevelInit() {
      pthread.BgL_modulezd2initializa7ationz75(0, sourceFileNameBytes);
      return unspecified.unspecified;
   }
   
   private static Object genericInit() {
      return unspecified.unspecified;
   }
   
   private static Object methodInit() {
      return unspecified.unspecified;
   }
   
   private static Object importedModulesInit() {
      backend.BgL_modulezd2initializa7ationz75(208719784, moduleNameBytes);
      thread.BgL_modulezd2initializa7ationz75(378103100, moduleNameBytes);
      mutex.BgL_modulezd2initializa7ationz75(527329612, moduleNameBytes);
      return condvar.BgL_modulezd2initializa7ationz75(267184090, moduleNameBytes);
   }
   
   private static Object evalInit() {
      // Each of four class values (three from pthread, plus thread.srfi18thread) goes through the
      // same three evobject calls in the same order.
      evobject.BgL_evalzd2expandzd2instantiatez00(pthread.BgL_terminatedzd2threadzd2exceptionz00);
      evobject.BgL_evalzd2expandzd2duplicatez00(pthread.BgL_terminatedzd2threadzd2exceptionz00);
      evobject.BgL_evalzd2expandzd2withzd2accesszd2(pthread.BgL_terminatedzd2threadzd2exceptionz00);
      evobject.BgL_evalzd2expandzd2instantiatez00(pthread.BgL_uncaughtzd2exceptionzd2);
      evobject.BgL_evalzd2expandzd2duplicatez00(pthread.BgL_uncaughtzd2exceptionzd2);
      evobject.BgL_evalzd2expandzd2withzd2accesszd2(pthread.BgL_uncaughtzd2exceptionzd2);
      evobject.BgL_evalzd2expandzd2instantiatez00(pthread.BgL_z62threadzd2errorzb0);
      evobject.BgL_evalzd2expandzd2duplicatez00(pthread.BgL_z62threadzd2errorzb0);
      evobject.BgL_evalzd2expandzd2withzd2accesszd2(pthread.BgL_z62threadzd2errorzb0);
      evobject.BgL_evalzd2expandzd2instantiatez00(thread.srfi18thread);
      evobject.BgL_evalzd2expandzd2duplicatez00(thread.srfi18thread);
      evobject.BgL_evalzd2expandzd2withzd2accesszd2(thread.srfi18thread);
      // Given the reversed reading in cnstInit, slot 0 is %allocate-$srfi18thread, slot 1
      // $srfi18mutex?, slot 2 $srfi18thread-new and slot 3 srfi18thread. The name and procedure
      // pairs below therefore match.
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[0], allocateThreadEnv);
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[1], srfi18MutexPredicateEnv);
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[2], srfi18ThreadNewEnv);
      // accessor of the srfi18thread class, see case 6 of funcall0/funcall1
      final procedure classAccessor = new make_lib();
      classAccessor.index = 6;
      // Only this binding uses the ref variant of the evenv call; the value bound is the index-6
      // instance.
      evenv.BgL_definezd2primopzd2refz12z12((symbol)__cnst[3], classAccessor);
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[4], srfi18CondvarPredicateEnv);
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[5], backend.BgL_getzd2srfi18zd2backendzd2envzd2);
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[6], condvar.BgL_makezd2srfi18condvarzd2envz00);
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[7], srfi18ThreadPredicateEnv);
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[8], appendEnv);
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[9], backend.BgL_srfi18zd2setupzd2backendz12zd2envzc0);
      evenv.BgL_definezd2primopz12zc0((symbol)__cnst[10], mutex.BgL_makezd2srfi18mutexzd2envz00);
      return unspecified.unspecified;
   }
      
   private static Object allocateThreadWrapper(final procedure self) {
      // Returns a jthread built with no thunk; this is bound to %allocate-$srfi18thread.
      return new jthread();
   }
   
   private static Object srfi18ThreadNewWrapper(final procedure self, final Object thunk) {
      // Only a procedure is accepted as the thread body; any other value raises a type error
      // naming &$srfi18thread-new and the expected type procedure.
      if (thunk instanceof procedure) {
         return new jthread((procedure)thunk);
      }
      throw foreign.fail(error.BgL_typezd2errorzd2(foreign.BFALSE, foreign.BFALSE, threadNewNameBytes, procedureTypeNameBytes, thunk), foreign.BFALSE, foreign.BFALSE);
   }
   
   private static Object appendWrapper(final procedure self, Object l1, final Object l2) {
      // l1 must be a pair or the empty list; l2 is not checked and becomes the shared tail of the
      // result, without being copied.
      if (!(l1 instanceof pair) && l1 != nil.nil) {
         throw foreign.fail(error.BgL_typezd2errorzd2(foreign.BFALSE, foreign.BFALSE, appendNameBytes, pairNilNameBytes, l1), foreign.BFALSE, foreign.BFALSE);
      }
      if (l1 == nil.nil) {
         return l2;
      }
      // copies l1 behind a dummy head cell, the last copied cell keeps l2 as its cdr
      final pair head = foreign.MAKE_PAIR(nil.nil, l2);
      Object rest = l1;
      pair last = head;
      do {
         final pair cell = foreign.MAKE_PAIR(((pair)rest).car, l2);
         last.cdr = cell;
         rest = ((pair)rest).cdr;
         last = cell;
      } while (rest instanceof pair);
      return head.cdr;
   }
   
   private static Object srfi18ThreadPredicateWrapper(final procedure self, final Object obj) {
      // Returns the runtime's boolean objects, not Java booleans; the condvar and mutex predicates
      // below follow the same pattern for jcondvar and jmutex.
      if (obj instanceof jthread) {
         return bbool.vrai;
      }
      return bbool.faux;
   }
   
   private static Object srfi18CondvarPredicateWrapper(final procedure self, final Object obj) {
      if (obj instanceof jcondvar) {
         return bbool.vrai;
      }
      return bbool.faux;
   }
   
   private static Object srfi18MutexPredicateWrapper(final procedure self, final Object obj) {
      if (obj instanceof jmutex) {
         return bbool.vrai;
      }
      return bbool.faux;
   }
}
