/*
 * A single-argument Kotlin function whose behaviour is picked by kind: it reads the tag model from
 * a TagView, passes Unit through, tests for null, passes a string through, narrows a coroutine
 * context element to a dispatcher type, or maps a throwable to null. Each named constant fixes one
 * kind. Kind 5 and the default branch are reachable only through the public constructor.
 */
package app.editor.canvas;

import android.view.View;

import kotlin.coroutines.CoroutineContext.Element;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ElementMapper extends Lambda implements Function1 {
    public final int kind;

    public ElementMapper(int kind) {
        // The argument 1 sets the function's arity for the Lambda base.
        super(1);
        this.kind = kind;
    }
    public static final ElementMapper TAG_MODEL = new ElementMapper(0);

    public static final ElementMapper IGNORE  = new ElementMapper(1);

    public static final ElementMapper IS_NULL = new ElementMapper(2);

    public static final ElementMapper AS_LINE = new ElementMapper(3);

    public static final ElementMapper AS_CAST = new ElementMapper(4);

    @Override
    public Object invoke(Object p1) {
        switch (this.kind) {
            case 0: {
                View view = (View) p1;
                Intrinsics.checkNotNullParameter(view, "it");
                // The cast throws ClassCastException for any view that is not a TagView.
                return ((TagView) view).getTagModel();
            }
            case 1: {
                Intrinsics.checkNotNullParameter((Unit) p1, "it");
                return Unit.INSTANCE;
            }
            case 2: {
                // The result is a boxed Boolean, true only for a null argument.
                return p1 == null;
            }
            case 3: {
                String str = (String) p1;
                Intrinsics.checkNotNullParameter(str, "line");
                return str;
            }
            case 4: {
                Element context = (Element) p1;
                // Any element that is not a CoroutineDispatcher yields null instead of throwing.
                if (context instanceof CoroutineDispatcher) {
                    return (CoroutineDispatcher) context;
                }
                return null;
            }
            case 5: {
                Element context = (Element) p1;
                if (context instanceof ExecutorCoroutineDispatcher) {
                    return (ExecutorCoroutineDispatcher) context;
                }
                return null;
            }
            default: {
                // A non-Throwable argument throws ClassCastException here; otherwise the result is
                // always null.
                Throwable error = (Throwable) p1;
                return null;
            }
        }
    }
}
