package app.survey

import android.os.Bundle
import com.lanvirix.android.mathsolver.ui.survey.SurveyActivity

/**
 * Type 0 is the skip click: the camera-permission check that leaves the survey. Every other
 * type copies the activity's short_code extra into the given Bundle.
 */
class SurveyActionHandler(private val activity: SurveyActivity, private val type: Int) :
    (Any?) -> Any {
    override fun invoke(params: Any?): Any {
        val i = this.type;
        if (i != 0) {
            if (i != 1) {
                // params must be a Bundle here. A missing intent or extra stores null.
                val bundle = params as Bundle;
                var str: String? = null;
                val intent = this.activity.getIntent();
                if (intent != null) str = intent.getStringExtra("short_code");
                bundle.putString("short_code", str);
                return Unit;
            }
            val bundle2 = params as Bundle;
            var str2: String? = null;
            val intent2 = this.activity.getIntent();
            if (intent2 != null) str2 = intent2.getStringExtra("short_code");
            bundle2.putString("short_code", str2);
            return Unit;
        }

        this.activity.checkCameraPermission();
        return Unit;
    }
}
