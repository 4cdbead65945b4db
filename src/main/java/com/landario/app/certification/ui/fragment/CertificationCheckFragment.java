/*
 * Shows a read-only summary of a submitted identity: a masked name, a masked ID number and a label
 * for "under review" or "passed". The IdentifyEntity travels in the arguments Bundle under the key
 * "entity", is read back in onAttach, and is applied to the views in onViewCreated after
 * ButterKnife has bound them.
 */
package com.landario.app.certification.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.IdentifyEntity;
import com.landario.library.base.fragment.BaseFragment;

public class CertificationCheckFragment extends BaseFragment {

	@Bind(R.id.name_input_text)
	TextView nameText;

	@Bind(R.id.id_card_num_text)
	TextView numberText;

	@Bind(R.id.certification_check_text)
	TextView checkText;

	@Bind(R.id.certification_pass_text)
	TextView passText;

	private IdentifyEntity identifyEntity;

	public static CertificationCheckFragment newInstance(IdentifyEntity entity) {

		CertificationCheckFragment certification = new CertificationCheckFragment();
		Bundle bundle = new Bundle();
		// The entity must be Serializable, because the Bundle is used to restore it when the
		// fragment is recreated.
		bundle.putSerializable("entity", entity);
		certification.setArguments(bundle);
		return certification;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// This is read in onAttach so the entity is ready before onViewCreated uses it.
			identifyEntity = (IdentifyEntity) bundle.getSerializable("entity");
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent means the layout's root layout parameters are not applied
		// from the container.
		View view = inflater.inflate(R.layout.certification_check_layout, null);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without an entity the views keep the defaults from the layout.
		if (identifyEntity != null) {
			String id_name = identifyEntity.id_name;
			// Only the first character is masked, e.g. "ABA" becomes "*BA". An
			// empty name throws.
			String name = "*" + id_name.substring(1);
			nameText.setText(name);

			String id_number = identifyEntity.id_number;
			// The last six characters are replaced, for example "110101199001011234" becomes
			// "110101199001******". A number shorter than six characters throws.
			String numbers = id_number.substring(0, id_number.length() - 6) + "******";
			numberText.setText(numbers);

			// Status "1" shows the review label and "2" shows the passed label; any other status
			// leaves both labels as the layout sets them.
			if ("1".equals(identifyEntity.status)) {
				checkText.setVisibility(View.VISIBLE);
			} else if ("2".equals(identifyEntity.status)) {
				passText.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unbinding here clears the view fields through the generated binder once the view is
		// gone.
		ButterKnife.unbind(this);
	}
}
