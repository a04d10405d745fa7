// Stand-in for ML Kit's internal task input (not served here): the image a detection task runs on.
package vision;

public final class ResourceTaskInput {
    public final Object image;

    public ResourceTaskInput(Object image) {
        this.image = image;
    }
}
