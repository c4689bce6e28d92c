/*
 * Tries repeatedly to create one pool entry while the pool's state is 0, backing off between
 * failed attempts. Whether another attempt is worthwhile depends on the pool's total, pending and
 * idle counts against its settings. A created record is added to the pool's entry bag and
 * reported. call then returns TRUE, and FALSE when it gives up.
 */
package welsara;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Keeps trying to create an entry for the pool, backing off between failed attempts.
 */
final class RetryTask implements Callable
{
   /**
    * Optional. When not null, it is passed to reportState after a successful add.
    */
   private final transient String name;
   protected final transient ResourcePool context;
   private static final transient String scrambledKey;
   static
   {
      // Integrity check on the class; it loops forever on a mismatch.
      while ( !RetryTask.class.getSimpleName().startsWith( "" ) && ( RetryTask.class.getModifiers() & 8 ) != 0
            && ( RetryTask.class.getModifiers() & 1 ) == 0 )
         ;

      char[] chars = "".toCharArray();
      int i = 0;
      // A string of at most one character has its first character decoded before the length check.
      boolean decode = chars.length <= 1;
      while ( true )
      {
         if ( decode )
         {
            int mask;
            switch ( i % 7 )
            {
               case 0:
                  mask = 7;
                  break;
               case 1:
                  mask = 11;
                  break;
               case 2:
                  mask = 51;
                  break;
               case 3:
                  mask = 11;
                  break;
               case 4:
                  mask = 18;
                  break;
               case 5:
                  mask = 103;
                  break;
               default:
                  mask = 32;
                  break;
            }
            chars[i] = (char) ( chars[i] ^ ( 105 ^ mask ) );
            i++;
         }
         if ( chars.length <= i )
            break;
         decode = true;
      }

      scrambledKey = new String( chars );
      Object temp = null;
      while ( RetryTask.class.getName().length() != 11 && ( RetryTask.class.getModifiers() & 4096 ) != 0 )
         ;
   }

   RetryTask( ResourcePool context, String name )
   {
      this.context = context;
      this.name = name;
   }

   @Override
   public final Boolean call()
   {
      int flag = FlowFlags.first();
      long delay = 250L;

      // Any state other than 0 ends the loop with FALSE and makes no further attempt.
      while ( ResourcePool.stateOf( context ) == 0 )
      {
         try
         {
            // The retry check runs before every attempt, including the first.
            if ( flag == 0 && !shouldRetry() )
               break;
         }
         catch ( RuntimeException e )
         {
            ExceptionHook.onCaught();
            throw wrapThrowable( e );
         }

         PoolRecord record = ResourcePool.createEntry( context );
         if ( flag != 0 )
            break;

         // A null record is a failed attempt, and control falls through to the back-off sleep.
         if ( record != null )
         {
            try
            {
               // The record joins the entry bag before the success is reported under the pool's
               // label.
               ResourcePool.entryBag( context ).add( record );
               ResourcePool.reporter( context ).report( scrambledKey, context.label, record.resource );
            }
            catch ( RuntimeException e )
            {
               ExceptionHook.onCaught();
               throw wrapThrowable( e );
            }
            if ( name != null )
               context.reportState( new String[] { name } );
            return Boolean.TRUE;
         }

         SleepHelper.sleep( delay );
         // The delay grows by half each round, cut to whole milliseconds: 250, 375, 562, 843, and
         // so on. It is capped at 10 seconds and at the pool's timeoutMillis.
         delay = Math.min( TimeUnit.SECONDS.toMillis( 10L ), Math.min( context.timeoutMillis, (long) ( delay * 1.5 ) ) );
      }

      return Boolean.FALSE;
   }

   private final boolean shouldRetry()
   {
      int flag = FlowFlags.second();
      try
      {
         int total = this.context.totalCount();
         if ( flag == 0 )
            return ( total & 1 ) != 0;
         // When the flag is not 0, the pool stops growing once its total reaches the upper limit.
         // Below that, a retry is wanted while requests are pending in the entry bag, or while
         // there are fewer idle entries than the lower limit.
         if ( total >= this.context.settings.upperLimit() )
            return false;
         if ( ResourcePool.entryBag( this.context ).pendingCount() > 0 )
            return true;
         return this.context.idleCount() < this.context.settings.lowerLimit();
      }
      catch ( RuntimeException e )
      {
         ExceptionHook.onCaught();
         throw wrapThrowable( e );
      }
   }

   /**
    * Returns the exception as is, so the caller rethrows the original.
    */
   private static final RuntimeException wrapThrowable( RuntimeException e )
   {
      return e;
   }
}
