package app.presentation.base;

/**
 * The injector entry point of TeltaToApprovedFragment (Hilt's TeltaToApprovedFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/presentation/base/InjectableFragmentBase.java) casts its
 * component to this type and does the member injection itself.
 */
public interface PresenterFinallyAction {
}
