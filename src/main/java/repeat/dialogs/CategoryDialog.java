/*
 * Full-screen, title-less dialog that offers four named categories and a none choice, and hands
 * the chosen one to Activity_Create. Button texts come from the fragment arguments, while each
 * button's tag carries a fixed code (C1 to C4, or NA). One shared listener passes that code to
 * activity.setCategory, closes the dialog and animates the activity's categoryView.
 */
package repeat.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.DialogFragment;

import com.google.android.material.button.MaterialButton;

import alarm.daily.task.reminder.pro.R;

import create.Activity_Create;

public class CategoryDialog extends DialogFragment
{
	Activity_Create activity;
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
		activity = (Activity_Create) requireActivity();
		Dialog mDialog = new Dialog(activity);
		mDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mDialog.setContentView(R.layout.create_category);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		mDialog.show();
        MaterialButton btnCategory_1 = (MaterialButton)mDialog.findViewById(R.id.btnCategory_1);
		MaterialButton btnCategory_2 = (MaterialButton)mDialog.findViewById(R.id.btnCategory_2);
        MaterialButton btnCategory_3 = (MaterialButton)mDialog.findViewById(R.id.btnCategory_3);
        MaterialButton btnCategory_4 = (MaterialButton)mDialog.findViewById(R.id.btnCategory_4);
        MaterialButton btnCategory_na = (MaterialButton)mDialog.findViewById(R.id.btnCategory_na);

        // setCategory receives these tags, not the shown names, so renaming a category through the
        // arguments does not change the code passed on.
        btnCategory_1.setTag("C1");
		btnCategory_2.setTag("C2");
        btnCategory_3.setTag("C3");
        btnCategory_4.setTag("C4");
        btnCategory_na.setTag("NA");

		btnCategory_1.setOnClickListener(categoryClickListener);
        btnCategory_2.setOnClickListener(categoryClickListener);
        btnCategory_3.setOnClickListener(categoryClickListener);
        btnCategory_4.setOnClickListener(categoryClickListener);
        btnCategory_na.setOnClickListener(categoryClickListener);

        // Arguments must be set before the dialog is created: getArguments() returns null
        // otherwise, and a missing key makes getString return null for that button.
        Bundle categoryArgs = getArguments();
		btnCategory_1.setText(categoryArgs.getString("categoryName_1"));
        btnCategory_2.setText(categoryArgs.getString("categoryName_2"));
        btnCategory_3.setText(categoryArgs.getString("categoryName_3"));
        btnCategory_4.setText(categoryArgs.getString("categoryName_4"));
        btnCategory_na.setText(categoryArgs.getString("categoryName_na"));

		return mDialog;
	}	
	
	private View.OnClickListener categoryClickListener = new View.OnClickListener() {
		public void onClick(View button)
		{
			// activity is assigned in onCreateDialog before the listeners are attached, so it is
			// set by the time any button is clicked.
			activity.setCategory(button.getTag().toString());
			dismiss();
            activity.categoryView.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.category_changed));
		}
	};

}
