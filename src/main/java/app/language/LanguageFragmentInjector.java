package app.language;

/**
 * The injector entry point of LanguageFragment (Hilt's LanguageFragment_GeneratedInjector), implemented by the fragment
 * component app.factory.ActivityComponentHolder. The fragment's Hilt base (app/language/HiltFragment.kt) casts its
 * component to this type and does the member injection itself.
 */
public interface LanguageFragmentInjector {
}
