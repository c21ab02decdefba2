/*
 * Holds no state: the constructor accepts a code and a nullable message and stores neither.
 */
package billing;

import androidx.annotation.Nullable;

public final class ConfigHolder {

   public ConfigHolder(int code, @Nullable String message) {
   }
}
