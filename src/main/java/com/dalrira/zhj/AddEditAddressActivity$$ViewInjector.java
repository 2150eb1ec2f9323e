/*
 * Fills the address form fields of an AddEditAddressActivity and clears them again. inject looks
 * up each of five views by id under source and casts each one into the field of the same name.
 * reset sets the same five fields to null, so the activity no longer holds those views.
 */
package com.dalrira.zhj;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

public class AddEditAddressActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final AddEditAddressActivity target, Object source)
	{
		View view;
		// The text passed with each lookup names the target field for the finder's message when
		// the id is not found. Each cast must match the widget type the layout declares.
		view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
		target.mToolbar = (Toolbar) view;
		view = finder.findRequiredView(source, R.id.use_name, "field 'use_name'");
		target.use_name = (EditText) view;
		view = finder.findRequiredView(source, R.id.use_phone, "field 'use_phone'");
		target.use_phone = (EditText) view;
		view = finder.findRequiredView(source, R.id.use_address, "field 'use_address'");
		target.use_address = (TextView) view;
		view = finder.findRequiredView(source, R.id.use_address_detail, "field 'use_address_detail'");
		target.use_address_detail = (EditText) view;
	}

	public static void reset(AddEditAddressActivity target)
	{
		target.mToolbar = null;
		target.use_name = null;
		target.use_phone = null;
		target.use_address = null;
		target.use_address_detail = null;
	}
}
