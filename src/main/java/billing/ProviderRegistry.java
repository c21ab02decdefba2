/*
 * Resolves component lookups through provider objects: getInstance asks getProvider and returns
 * the provider's value, while getInstances takes its set from getSetProvider.
 */
package billing;

import components.ComponentLookup;
import inject.InstanceProvider;

import java.util.Set;

public abstract class ProviderRegistry implements ComponentLookup {
    @Override
    public Object getInstance(Class clazz) {
        InstanceProvider provider = getProvider(clazz);
        // A missing provider gives null instead of an exception.
        if (provider == null) {
            return null;
        }
        return provider.get();
    }

    @Override
    public Set getInstances(Class clazz) {
        // No null check here: the set provider's value is cast to Set straight away.
        return (Set) getSetProvider(clazz).get();
    }
}
