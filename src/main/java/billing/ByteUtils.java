/*
 * Groups unrelated static helpers for appending elements, comparing and bounds-checking byte
 * ranges, closing resources and hex-formatting bytes, plus a few shared constants. The instance
 * side only implements FlagSupplier by returning zznm.zze(). The helpers share no state and can be
 * called in any order.
 */
package billing;

import checks.ParamChecks;

import com.google.android.gms.internal.measurement.zznm;

import config.Settings;

import flight.tracker.flight.status.track.live.flight.R;

import functions.UnaryFunction;

import measurement.FlagHolder;
import measurement.FlagState;
import measurement.FlagSupplier;

import support.CommonUtils;

import java.io.Closeable;
import java.io.IOException;

public class ByteUtils implements FlagSupplier {
   public static final ByteUtils INSTANCE = new ByteUtils();
   /**
    * A DispatchAdapter of type 4, whose toString wraps the text in angle brackets, giving
    * "<CONDITION_FALSE>".
    */
   public static final Object conditionFalseMarker = new DispatchAdapter("CONDITION_FALSE", 4);
   public static final Settings.Builder defaultBuilder = new Settings.Builder();
   public static final int[] signInButtonAttrs = new int[]{R.attr.buttonSize, R.attr.colorScheme, R.attr.scopeUris};

   public ByteUtils(boolean first, boolean second, ByteUtils other) {
   }

   /**
    * Branch order matters: a transform wins over every type test, and null falls into the
    * CharSequence branch, where Appendable appends the text "null".
    */
   public static final void appendElement(Appendable $this$appendElement, Object element, UnaryFunction transform) throws IOException {
      if (transform != null) {
         $this$appendElement.append((CharSequence)transform.invoke(element));
      } else if (element == null ? true : element instanceof CharSequence) {
         $this$appendElement.append((CharSequence)element);
      } else if (element instanceof Character) {
         $this$appendElement.append(((Character)element).charValue());
      } else {
         $this$appendElement.append((CharSequence)String.valueOf(element));
      }

   }

   /**
    * Only a is null-checked; indexes are not validated, so a range past either array's end throws
    * ArrayIndexOutOfBoundsException, and a byteCount of 0 returns true.
    */
   public static final boolean regionMatches(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
      ParamChecks.requireParameter(a, "a");

      for(int i = 0; i < byteCount; ++i) {
         if (a[i + aOffset] != b[i + bOffset]) {
            return false;
         }
      }

      return true;
   }

   public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
      // OR-ing the two values is negative if either is negative; comparing size - offset avoids
      // overflow in offset + byteCount. With size 10 and offset 4, a byteCount of 6 passes and 7
      // throws.
      if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
         throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
      }
   }

   public static final void closeSafely(Closeable $this$closeSafely, Throwable exception) {
      try {
         if ($this$closeSafely != null) {
            // With no pending exception, a close failure propagates; otherwise it is attached as
            // suppressed so the original exception stays primary.
            if (exception == null) {
               $this$closeSafely.close();
            } else {
               try {
                  $this$closeSafely.close();
               } catch (Throwable closeError) {
                  CommonUtils.addSuppressed(exception, closeError);
               }
            }
         }
      } catch (Throwable thrown) {
         // Rethrows through sneakyThrow so a checked IOException from close escapes without this
         // method declaring it.
         throw sneakyThrow(thrown);
      }
   }

   public static final String byteToHex(byte b) {
      // Masks each nibble to 0 to 15 so sign extension cannot give a negative index; for (byte)
      // 0xAB, b >> 4 & 15 is 10 and b & 15 is 11.
      char[] chars = new char[]{CommonUtils.hexDigits[b >> 4 & 15], CommonUtils.hexDigits[b & 15]};
      return new String(chars);
   }

   @Override
   public Object zza() {
      FlagState state = FlagHolder.state;
      return zznm.zze();
   }

   public ByteUtils() {
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
