/*
 * Holds a final reference to the PrintDialogActivity passed to its constructor.
 */
package com.lorrotia.motogar.us;

final class PrintDialogHolder {
	final PrintDialogActivity activity;

	PrintDialogHolder(PrintDialogActivity activity) {
		this.activity = activity;
	}

}
