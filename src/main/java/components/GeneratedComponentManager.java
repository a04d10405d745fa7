package components;

/**
 * Hilt's component holder (dagger.hilt.internal.GeneratedComponentManager) under the short name the
 * Hilt fragment bases implement.
 */
public interface GeneratedComponentManager extends dagger.hilt.internal.GeneratedComponentManager<Object> {
}
