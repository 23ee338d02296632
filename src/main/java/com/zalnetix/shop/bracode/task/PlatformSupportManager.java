/*
 * Generic base that checks at construction that it manages a real interface and that the default
 * object implements it. build then returns that object.
 */
package com.zalnetix.shop.bracode.task;

/**
 * @description: 按平台版本选择接口实现的管理基类。A subclass names the interface it manages and the
 * implementation that works on every supported version; build() hands that implementation out.
 */
public abstract class PlatformSupportManager<T> {

    private final Class<T> managedInterface;
    private final T defaultImplementation;

    protected PlatformSupportManager(Class<T> managedInterface, T defaultImplementation) {
        // Rejects a class type early, so build never hands out something callers cannot treat as
        // the interface.
        if (!managedInterface.isInterface()) {
            throw new IllegalArgumentException(managedInterface + " is not an interface");
        }
        if (!managedInterface.isInstance(defaultImplementation)) {
            throw new IllegalArgumentException(defaultImplementation + " does not implement " + managedInterface);
        }
        this.managedInterface = managedInterface;
        this.defaultImplementation = defaultImplementation;
    }

    /** The implementation of the managed interface to use on this device. */
    public T build() {
        // The cast cannot fail, because the constructor already checked isInstance, which also
        // rejects null. Every call returns the same object.
        return managedInterface.cast(defaultImplementation);
    }

}
