// Stand-in for Firebase's component container interface.
package components;

import java.util.Set;

import inject.InstanceProvider;

public interface ComponentLookup {
    Object getInstance(Class clazz);

    Set getInstances(Class clazz);

    InstanceProvider getProvider(Class clazz);

    InstanceProvider getSetProvider(Class clazz);
}
