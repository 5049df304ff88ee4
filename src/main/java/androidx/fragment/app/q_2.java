package androidx.fragment.app;

/** The snackbar's "no parent" failure, outlined by the minifier. */
public class q_2 {
    public static void h(String message) {
        throw new IllegalArgumentException(message);
    }
}
