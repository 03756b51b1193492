/*
 * Builds a bill on screen and uploads it. The user enters rows of particular, quantity and rate,
 * sees each amount and a running total, and can take a photo of a paper bill with the camera. A
 * shared text watcher keeps quantity, rate and amount up to date, and the Done button copies them
 * into a new BillPojo in billList. The floating button then starts a worker thread. If billList
 * has rows, it posts the JSON rows and the photo together. Otherwise it posts only the photo,
 * provided one was taken. After a successful response it opens SurveyDataSeekerActivity. sn, total
 * and billList are the state shared between the row buttons, the adapter callback and the JSON
 * builder.
 */
package com.example.totalhomesolutions.Activity.Bill;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.totalhomesolutions.Activity.Survey.SurveyDataSeekerActivity;
import com.example.totalhomesolutions.Adapter.BillAdapter;
import com.example.totalhomesolutions.Pojo.BillPojo;
import com.example.totalhomesolutions.R;
import com.example.totalhomesolutions.Utils.DateTime;
import com.example.totalhomesolutions.Utils.GeneralUtils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bill extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.sp)
    Spinner spinner;
    @BindView(R.id.et_estimated_cost)
    EditText etEstimatedCost;
    @BindView(R.id.et_particular)
    EditText etParticular;
    @BindView(R.id.et_quantity)
    EditText etQuantity;
    @BindView(R.id.et_rate)
    EditText etRate;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_amount)
    TextView tvTotal;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.container_table)
    LinearLayout containerTable;
    @BindView(R.id.rv)
    RecyclerView recyclerView;
    @BindView(R.id.fab)
    FloatingActionButton fab;


    /**
     * Serial number of the last row added. It is increased before use, so the first row gets 1,
     * and Delete All resets it to 0.
     */
    int sn = 0;
    /**
     * Last values parsed by the text watcher. onClikOk copies them into a row instead of reading
     * the text fields again.
     */
    float quantity, rate, amount;
    /**
     * Running sum of row amounts. onClikOk adds to it, Delete All sets it to 0, and the adapter's
     * callback can replace it; getJsonData sends whatever it holds at upload time.
     */
    float total;
    int TAKE_PHOTO_CODE = 0;
    private BillAdapter billAdapter;
    /**
     * Rows in the order they were added. Whether it is empty decides which upload path the
     * floating button takes.
     */
    private ArrayList<BillPojo> billList = new ArrayList<>();
    /**
     * The camera writes bill.jpeg into this folder, and getImageFromInternalStorage reads from the
     * same path, so the two must stay equal.
     */
    String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/HELLOWORLD/";
    /**
     * Label of the current spinner choice, added after the estimated value in getJsonData.
     */
    String timePeriod;
    private ProgressDialog progressDialog;
    /**
     * Taken from the "id" extra, 0 if absent; sent as seekerWorkAssignedListId in both uploads.
     */
    int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill);
        ButterKnife.bind(this);

        getSupportActionBar().setTitle(R.string.bill);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The result is ignored. If permission is missing, the system request is shown while setup
        // goes on.
        isStoragePermissionGranted();

        id = getIntent().getIntExtra("id", 0);
        tvDate.setText(DateTime.getCurrentTime());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // With no key listener the amount field cannot be typed into, so only the text watcher
        // writes it.
        etAmount.setKeyListener(null);
        onTextChanged(etQuantity, etRate, etAmount);
        spinner.setOnItemSelectedListener(this);
        // The order of these labels is the order shown in the spinner; onItemSelected stores the
        // chosen label as text, not its position.
        List<String> categories = new ArrayList<String>();
        categories.add(getString(R.string.minutes));
        categories.add(getString(R.string.hours));
        categories.add(getString(R.string.days));

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(dataAdapter);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown on the main thread before the worker starts. The network
                // calls use execute(), which blocks and cannot run on the main thread.
                progressDialog = new ProgressDialog(Bill.this);
                progressDialog.setTitle("Uploading");
                progressDialog.setMessage("Please wait...");
                progressDialog.show();
                if (!billList.isEmpty()) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            onUploadBillAndImage();
                        }
                    }).start();
                } else {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // ivPhoto becomes visible when the camera is opened and is hidden
                            // again by Done, so a visible photo is taken as a sign that a picture
                            // was captured since the last row was added.
                            if (ivPhoto.getVisibility() != View.GONE) {
                                onUploadImage();
                            } else {
                                progressDialog.dismiss();
                                // Toasts need the main thread, so the message is posted there from
                                // the worker.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Bill.this, "Please Choose Image", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    }).start();
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hides the button only while the user drags the list; settling or idle shows it
                // again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    fab.hide();
                } else {
                    fab.show();
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

    }

    /**
     * Launches the camera app with a fixed output file and switches the screen from the row table
     * to the photo preview at once, without waiting for the camera result.
     */
    @OnClick(R.id.iv_camera)
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onCameraClick(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File root = new File(directory_path);

                // Make sure the root folder exists
                if (!root.exists()) {
                    root.mkdirs();
                }

                // The file name is fixed, so each capture overwrites the previous photo and every
                // upload sends the latest one.
                File file = new File(root, "bill.jpeg");
                Uri outputFileUri = Uri.fromFile(file);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
                startActivityForResult(intent, TAKE_PHOTO_CODE);
                containerTable.setVisibility(View.GONE);
                ivPhoto.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Handles both row buttons. Done validates the three inputs, adds a row built from the
     * watcher's last values and updates the total. For example, quantity 2 and rate 3.5 give
     * amount 7.0; from an empty bill that makes row sn 1 with total 7.0. Delete All resets the
     * counter, total and list.
     */
    @OnClick({R.id.btn_done, R.id.btn_delete_all_row})
    public void onClikOk(View view) {
        BillPojo billPojo = new BillPojo();
        switch (view.getId()) {
            case R.id.btn_done:
                containerTable.setVisibility(View.VISIBLE);
                ivPhoto.setVisibility(View.GONE);
                // isBillEmpty returns true when something is missing, so a row is added only when
                // all three fields have text.
                if (!isBillEmpty(etParticular, etQuantity, etRate)) {
                    sn++;
                    billPojo.sn = sn;
                    billPojo.particular = etParticular.getText().toString();
                    billPojo.amount = amount;
                    billPojo.rate = rate;
                    billPojo.quantity = quantity;
                    total += amount;
                    billPojo.total = total;
                    billList.add(billPojo);
                    addRow();
                    clearEditTextData();
                    tvTotal.setText("" + billPojo.total);
                    // getCurrentFocus can return null when nothing has focus; the resulting
                    // exception is caught so that hiding the keyboard never stops the button
                    // action.
                    try {
                        View view1 = this.getCurrentFocus();
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                }
                break;

            case R.id.btn_delete_all_row:
                total = 0.0f;
                // This fresh BillPojo is used here only to carry the zero total to the label.
                billPojo.total = total;
                sn = 0;
                tvTotal.setText("" + billPojo.total);
                billList.clear();
                recyclerView.removeAllViewsInLayout();
                try {
                    View view1 = this.getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);
                } catch (Exception e) {
                }
        }
    }

    /**
     * Clearing rate and quantity fires the text watcher with empty text, which it ignores. The
     * amount field therefore stays empty and the numeric fields keep their last values until the
     * next edit.
     */
    private void clearEditTextData() {
        etParticular.getText().clear();
        etRate.getText().clear();
        etAmount.getText().clear();
        etQuantity.getText().clear();
    }

    /**
     * Makes a new adapter over the whole list on every added row and gives it the current total.
     * Any total the adapter later reports through the callback replaces the field.
     */
    private void addRow() {
        billAdapter = new BillAdapter(Bill.this, billList, tvTotal, total);
        recyclerView.setAdapter(billAdapter);
        billAdapter.setDialogResults(new BillAdapter.ITotalResult() {
            @Override
            public void finish(float result) {
                total = result;
            }
        });

    }

    /**
     * Puts one watcher on both rate and quantity, so editing either one recomputes amount =
     * quantity × rate. Quantity "2" and rate "3.5" show 7.0. If either field is blank, 0.0 is
     * shown. When the edited field itself becomes empty, nothing is recomputed and the previous
     * amount stays.
     */
    private void onTextChanged(EditText etQuantity, EditText etRate, EditText etAmount) {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    if (!isEmpty(etQuantity, etRate)) {
                        try {
                            quantity = Float.parseFloat(etQuantity.getText().toString());
                            rate = Float.parseFloat(etRate.getText().toString());
                            amount = quantity * rate;
                        } catch (NumberFormatException e) {
                            // A partial number, such as a lone ".", gives 0.0 until it is complete.
                            amount = 0.0f;
                        }
                        etAmount.setText("" + amount);
                    } else {
                        amount = 0.0f;
                        etAmount.setText("" + amount);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etRate.addTextChangedListener(watcher);
        etQuantity.addTextChangedListener(watcher);
    }

    /**
     * True if either field is blank after trimming whitespace.
     */
    private boolean isEmpty(EditText etQuantity, EditText etRate) {
        return etQuantity.getText().toString().trim().length() == 0 ||
                etRate.getText().toString().trim().length() == 0;
    }

    /**
     * Checks the fields in order and sets an error on the first blank one only. It returns true
     * when any field is blank.
     */
    private boolean isBillEmpty(EditText etParticular, EditText etQuantity, EditText etRate) {
        boolean validation = false;
        if (etParticular.getText().toString().trim().length() == 0) {
            etParticular.setError("Enter Particular");
            validation = true;
        } else if (etQuantity.getText().toString().trim().length() == 0) {
            etQuantity.setError("Enter Quantity");
            validation = true;
        } else if (etRate.getText().toString().trim().length() == 0) {
            etRate.setError("Enter Rate");
            validation = true;
        }
        return validation;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        timePeriod = parent.getItemAtPosition(position).toString();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Returns true for every item, so no item is passed on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
        }
        return true;
    }

    //get file
    public File getImageFromInternalStorage() {
        File rootSd = new File(directory_path);
        File imgFile = new File(rootSd, "bill.jpeg");
        return imgFile;
    }

    /**
     * Runs on the worker thread. It posts the photo as a multipart form with its MIME type, the
     * file and the assignment id. Authorization carries the saved bearer token, or an empty token
     * if none is stored. A non-2xx response is turned into an IOException, so that case and
     * network errors both end in onUploadFailed.
     */
    private void onUploadImage() {
        File file = getImageFromInternalStorage();
        if (file != null) {
            // For bill.jpeg the guess is taken from the extension and gives image/jpeg.
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
//        prepare path of the file to be uploaded
            String filePath = file.getAbsolutePath();
            OkHttpClient okHttpClient = new OkHttpClient();

//        prepare file to be uploaded
            RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
//        request body
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", mimeType)
                    .addFormDataPart("image", filePath.substring(filePath.lastIndexOf("/") + 1), fileBody)
                    .addFormDataPart("seekerWorkAssignedListId", String.valueOf(id))
                    .build();
            Request request = new Request.Builder()
                    .url(GeneralUtils.SURVEY_IMAGE_POST_BY_SEEKER)
                    .post(body)
                    .addHeader("Authorization", "Bearer " + getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(GeneralUtils.BEARER_TOKEN, ""))
                    .build();
            // try-with-resources closes the response whether the call succeeds or throws.
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("Error: " + response);
                // The next screen opens only when the response has a body; the dialog is dismissed
                // either way.
                if (response.body() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getApplicationContext(), SurveyDataSeekerActivity.class));
                        }
                    });
                }
                progressDialog.dismiss();
            } catch (IOException ex) {
                ex.printStackTrace();
                onUploadFailed();
            }
        } else {
            Toast.makeText(this, "Image Null", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Same request shape as onUploadImage, but sent to the survey post URL. It carries the rows as
     * a jsonString part in place of the id field, and the id travels inside the JSON. The JSON is
     * built first from the current state, so rows added or removed after this point are not sent.
     */
    private void onUploadBillAndImage() {
        JSONObject jsonObject = getJsonData();
        File file = getImageFromInternalStorage();
        if (file != null) {
            String mimeType = URLConnection.guessContentTypeFromName(file.getName());
//        prepare path of the file to be uploaded
            String filePath = file.getAbsolutePath();
            OkHttpClient okHttpClient = new OkHttpClient();

//        prepare file to be uploaded
            RequestBody fileBody = RequestBody.create(MediaType.parse(mimeType), file);
//        request body
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", mimeType)
                    .addFormDataPart("image", filePath.substring(filePath.lastIndexOf("/") + 1), fileBody)
                    .addFormDataPart("jsonString", String.valueOf(jsonObject))
                    .build();
            Request request = new Request.Builder()
                    .url(GeneralUtils.SEEKER_SURVEY_POST)
                    .post(body)
                    .addHeader("Authorization", "Bearer " + getSharedPreferences(GeneralUtils.SHARED_PREFERENCE, Context.MODE_PRIVATE).getString(GeneralUtils.BEARER_TOKEN, ""))
                    .build();
            try (Response response = okHttpClient.newCall(request).execute()) {
                if (!response.isSuccessful()) throw new IOException("Error: " + response);
                if (response.body() != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(getApplicationContext(), SurveyDataSeekerActivity.class));
                        }
                    });
                }
                progressDialog.dismiss();
            } catch (IOException ex) {
                ex.printStackTrace();
                onUploadFailed();
            }
        } else {
            Toast.makeText(this, "Image Null", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }


    /** Closes the dialog and says the upload failed. Runs on the upload thread. */
    private void onUploadFailed() {
        progressDialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Bill.this, "Upload failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * On API 23 and above, returns true only if storage write permission is already held.
     * Otherwise it asks for it with request code 1 and returns false while the request is open.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }

    }

    //get JsonData
    private JSONObject getJsonData() {
        String estimatedTime;
        if (etEstimatedCost.getText().toString().isEmpty()) {
            estimatedTime = "";
        } else {
            estimatedTime = etEstimatedCost.getText().toString() + " " + timePeriod;
        }
        JSONObject parentJson = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            parentJson.put("estimatedTime", estimatedTime);
            // The id is sent as a number here, while onUploadImage sends it as a text form field.
            parentJson.put("seekerWorkAssignedListId", id);
            parentJson.put("total", total);
            for (int i = 0; i < billList.size(); i++) {
                JSONObject childJson = new JSONObject();
                childJson.put("particulars", billList.get(i).particular);
                childJson.put("qty", billList.get(i).quantity);
                childJson.put("rate", billList.get(i).rate);
                childJson.put("amount", billList.get(i).amount);
                array.put(childJson);
            }
            parentJson.put("postSurveyDetlViewModel", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parentJson;
    }


}
