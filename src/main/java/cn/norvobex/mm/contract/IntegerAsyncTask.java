/*
 * An AsyncTask for Integer work: doInBackground delegates to runInBackground, which returns null
 * unless overridden, and onPostExecute passes the result to deliverResult.
 */
package cn.norvobex.mm.contract;

import android.os.AsyncTask;

public class IntegerAsyncTask extends AsyncTask<Integer, Void, Integer> {
	protected Integer runInBackground(Integer... params) {
		return null;
	}

	protected void deliverResult(Integer result) {
		super.onPostExecute(result);
	}

	@Override
	protected Integer doInBackground(Integer... params) {
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

}
