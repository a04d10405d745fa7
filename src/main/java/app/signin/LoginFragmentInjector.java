package app.signin;

/**
 * The injector entry point of LoginFragment (Hilt's LoginFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/signin/HiltFragmentBase.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface LoginFragmentInjector {
}
