/*
 * Looks up one view of the feedback screen on each call, picked by the index fixed at
 * construction: index 0 gives the submit button and any other index the message field.
 */
package app.bundle;

import com.dalmenex.virtual.R;
import com.dalmenex.virtual.ui.user.FeedbackActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FeedbackViewFinder extends Lambda implements Function0 {
   public final FeedbackActivity activity;
   public final int index;

   public FeedbackViewFinder(FeedbackActivity activity, int index) {
      // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
      super(0);
      this.index = index;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      switch (this.index) {
      case 0:
         return this.activity.findViewById(R.id.btn_submit);
      default:
         return this.activity.findViewById(R.id.txt_msg);
      }
   }
}
