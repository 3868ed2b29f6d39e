/*
 * Builds a labelled form field from an inflated layout that holds a prompt label, an input box and
 * an error label. It is configured either from XML attributes or from a server-supplied type code.
 * Both paths fill the fields first and then call init(), which applies them to the views, so every
 * field init() reads must be set before it runs. Text and number types accept typing. Date and
 * yes/no types block typing and instead open a date picker or a bottom popup list, whose choice is
 * written back into the box. Typing, focus and length checks toggle the error label.
 */
package com.pellanor.app.view.widgets.customview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.pellanor.app.R;
import com.pellanor.app.view.activity.event.MatchSignupByIndividualActivity;
import com.pellanor.app.view.widgets.ChooseItemAdapter;

import java.util.Calendar;
import java.util.Locale;

public class BlackEditText
    extends LinearLayout
    implements TextWatcher, View.OnClickListener {

  private EditText mContentEt;
  private TextView mPromptTv;
  private TextView mErrorTv;
  /**
   * Cap used by the length filter in init() and by the check in afterTextChanged; it is 100 unless
   * XML sets b_maxChar.
   */
  private int mContentMaxLength = 100;
  /**
   * Starts non-empty, so getHintText() returns it unless init(AttributeSet) replaces it with null
   * or an empty string.
   */
  private String mHintText = "请输入";
  private boolean mIsRequired;

  /**
   * Internal codes for mInputType, distinct from the server codes mapped in the String
   * constructor: server 1 becomes TYPE_DATE (4) and server 2 becomes TYPE_NUMBER (1).
   */
  public static final int TYPE_TEXT = 0;
  public static final int TYPE_NUMBER = 1;
  public static final int TYPE_PHONE = 2;
  public static final int TYPE_YES_OR_NO = 3;
  public static final int TYPE_DATE = 4;

  private int mInputType;
  /**
   * Raw server code kept apart from mInputType; after construction only getInputType and
   * setInputType touch it, so changing it never reconfigures the view.
   */
  private int mServerConfigInputType;

  private String mPrompt;
  private String mErrorText;
  private String mContent;
  /**
   * When false, init() makes the box non-focusable, so taps reach a click listener instead of
   * raising the keyboard.
   */
  private boolean mCanInput = true;
  /**
   * Index chosen in the yes/no popup; it is -1 until a choice is made or setValue is called.
   */
  private int value = -1;
  private PopupWindow mYesOrNoDialog;
  private ChooseItemAdapter mChooseYnAdapter;
  private DatePickerDialog mDataPickerDialog;

  private Boolean mIsShowHint = false;

  /**
   * Reads XML attributes before init(); missing attributes fall back to the defaults given here,
   * and b_hint_text may yield null.
   */
  private void init(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
        R.styleable.BlackEditTextView);
    mPrompt = typedArray.getString(R.styleable.BlackEditTextView_b_prompt);
    mContentMaxLength = typedArray.getInteger(R.styleable.BlackEditTextView_b_maxChar, 100);
    mContentMaxLength = typedArray.getInteger(R.styleable.BlackEditTextView_b_maxChar, 100);
    mErrorText = typedArray.getString(R.styleable.BlackEditTextView_b_error_text);
    mHintText = typedArray.getString(R.styleable.BlackEditTextView_b_hint_text);
    mInputType = typedArray.getInteger(R.styleable.BlackEditTextView_b_input_type, TYPE_TEXT);
    mCanInput = typedArray.getBoolean(R.styleable.BlackEditTextView_b_can_input, true);
    init();
  }

  public BlackEditText(Context context) {
    super(context);
    init();
  }

  public BlackEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs);
  }

  public BlackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(attrs);
  }

  /**
   * Programmatic path: a server code other than 0 to 3 leaves mInputType at its default 0
   * (TYPE_TEXT) and keeps typing allowed.
   */
  public BlackEditText(Context context, String prompt, boolean isRequired, String content,
      int inputType, boolean isShowHint) {
    super(context);
    mIsRequired = isRequired;
    // A null prompt becomes empty, so the label and any generated hint never contain the text
    // null.
    if (prompt == null) {
      mPrompt = "";
    } else {
      mPrompt = prompt;
    }
    mContent = content;
    mServerConfigInputType = inputType;
    // 服务端配置的输入类型：0 文本，1 日期，2 数字，3 是/否
    if (inputType == 0) {
      mInputType = TYPE_TEXT;
    } else if (inputType == 1) {
      mInputType = TYPE_DATE;
      mCanInput = false;
    } else if (inputType == 2) {
      mInputType = TYPE_NUMBER;
    } else if (inputType == 3) {
      mInputType = TYPE_YES_OR_NO;
      mCanInput = false;
    }
    mIsShowHint = isShowHint;
    init();
  }

  public void setInputType(int inputType) {
    mServerConfigInputType = inputType;
  }

  public int getInputType() {
    return mServerConfigInputType;
  }

  /**
   * Inflates into this layout and applies the stored fields; each constructor calls it exactly
   * once, after its fields are set.
   */
  private void init() {
    LayoutInflater.from(getContext()).inflate(R.layout.view_edittext, this, true);
    mPromptTv = findViewById(R.id.prompt_tv);
    mContentEt = findViewById(R.id.content_et);
    mErrorTv = findViewById(R.id.error_tv);
    mPromptTv.setText(mPrompt);
    mContentEt.setHint(getHintText());
    // 设置最大输入长度和不可输入空格
    mContentEt.setFilters(
        new InputFilter[]{new InputFilter.LengthFilter(mContentMaxLength),
            new CantSpaceInputFilter()});
    // The text is set after the filters, so initial content passes through them. It is set before
    // the watcher is added, so it triggers no error check.
    if (mContent != null) {
      mContentEt.setText(mContent);
    }
    mErrorTv.setText(mErrorText);
    mContentEt.addTextChangedListener(this);
    if (mCanInput) {
      mContentEt.setCursorVisible(true);
      mContentEt.setFocusable(true);
      mContentEt.setFocusableInTouchMode(true);
    } else {
      // Clickable but not focusable: taps fire the listener set below while the keyboard never
      // opens.
      mContentEt.setClickable(true);
      mContentEt.setFocusable(false);
    }
    if (mInputType == TYPE_NUMBER) {
      mContentEt.setInputType(InputType.TYPE_CLASS_NUMBER);
    } else if (mInputType == TYPE_PHONE) {
      mContentEt.setInputType(InputType.TYPE_CLASS_PHONE);
    } else if (mInputType == TYPE_YES_OR_NO) {
      initYnDialog();
      // mContentEt is assigned by this point, so the overridden setOnClickListener attaches this
      // listener to the input box.
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          try {
            // The cast ties the popup to that activity's showAsLocation; in any other host the
            // cast throws and the empty catch turns the tap into a no-op.
            MatchSignupByIndividualActivity context = (MatchSignupByIndividualActivity) getContext();
            KeyboardUtils.hideSoftInput(context);
            context.showAsLocation(mYesOrNoDialog, R.layout.popuwindow_bottom_chose,
                context.getWindow().getDecorView(),
                Gravity.BOTTOM, 0, 0);
          } catch (Exception e) {
          }
        }
      });
    } else if (mInputType == TYPE_DATE) {
      // The picker's initial date is taken when the view is built, not when it is tapped.
      Calendar calendar = Calendar.getInstance(Locale.CHINA);
      int year = calendar.get(Calendar.YEAR);
      int month = calendar.get(Calendar.MONTH);
      int day = calendar.get(Calendar.DAY_OF_MONTH);
      mDataPickerDialog = new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int i,
            int i1, int i2) {
          // DatePicker months are zero-based, hence i1 + 1, and nothing is zero-padded, so year Y,
          // month 0, day 5 gives "Y-1-5".
          setEtContent(String.format("%d-%d-%d", i, i1 + 1, i2));
        }
      }, year, month, day);
      setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View view) {
          mDataPickerDialog.show();
        }
      });
    } else if (mInputType == TYPE_TEXT) {
      mContentEt.setInputType(InputType.TYPE_CLASS_TEXT);
    } else {
      mContentEt.setInputType(InputType.TYPE_CLASS_TEXT);
    }
    mContentEt.setOnFocusChangeListener(new OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        // Gaining focus clears any shown error; losing focus leaves it as is.
        if (b) {
          BlackEditText.this.error(false);
        }
      }
    });
  }

  /**
   * Builds the full-screen popup once. Its list writes the chosen label into the box and its index
   * into value, then closes the popup.
   */
  private void initYnDialog() {
    View contentView = LayoutInflater.from(getContext())
        .inflate(R.layout.popuwindow_bottom_chose, null);
    mYesOrNoDialog = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    mYesOrNoDialog.setAnimationStyle(R.style.pop_translate_animation);
    mYesOrNoDialog.setFocusable(true);
    mYesOrNoDialog.setOutsideTouchable(true);
    mYesOrNoDialog.setBackgroundDrawable(new ColorDrawable(0xdffffff));
    mChooseYnAdapter = new ChooseItemAdapter();
    mChooseYnAdapter.setOnItemSelectedListener(new ChooseItemAdapter.OnItemSelectedListener() {
      @Override
      public void onItemSelected(String item, int position) {
        Log.d("devtag", "onItemSelected: choose sex:" + position);
        BlackEditText.this.setEtContent(item);
        BlackEditText.this.setValue(position);
        mYesOrNoDialog.dismiss();
      }
    });
    // Items come from the adapter's fixed yes/no list, so the stored position is an index into
    // that list.
    mChooseYnAdapter.setItemInfoList(ChooseItemAdapter.YES_OR_NO_LIST);
    TextView promptTv = contentView.findViewById(R.id.prompt_tv);
    RecyclerView itemRv = contentView.findViewById(R.id.item_rv);
    TextView cancelTv = contentView.findViewById(R.id.cancel_tv);
    itemRv.setLayoutManager(new LinearLayoutManager(getContext()));
    itemRv.setAdapter(mChooseYnAdapter);
    // Reads mPrompt at build time; a later setPrompt does not change this title.
    promptTv.setText(this.mPrompt);
    cancelTv.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View view) {
        mYesOrNoDialog.dismiss();
      }
    });

  }

  public void setEtEnable(boolean enable) {
    // Enabling only takes effect for typable types; date and yes/no fields stay non-focusable, so
    // their pickers still open on tap.
    if (enable && mCanInput) {
      mContentEt.setCursorVisible(true);
      mContentEt.setFocusable(true);
      mContentEt.setFocusableInTouchMode(true);
    } else {
      mContentEt.setClickable(true);
      mContentEt.setFocusable(false);
    }
  }

  @Override
  public void setOnClickListener(OnClickListener l) {
    if (mContentEt == null) {
      super.setOnClickListener(l);
    } else {
      mContentEt.setOnClickListener(l);
    }
  }

  /**
   * Shows or hides the error label and switches the prompt colour between two fixed values.
   */
  public void error(boolean isError) {
    if (isError) {
      mErrorTv.setVisibility(VISIBLE);
      mPromptTv.setTextColor(Color.parseColor("#FB4830"));
    } else {
      mErrorTv.setVisibility(GONE);
      mPromptTv.setTextColor(Color.parseColor("#BDBDBD"));
    }
  }

  /**
   * Precedence: a non-empty mHintText wins; otherwise, if mIsShowHint is set, a fixed prefix plus
   * the prompt; otherwise mHintText as is, which may be null or empty.
   */
  private String getHintText() {
    String res = "";
    if (mHintText != null && mHintText.isEmpty() == false) {
      return mHintText;
    } else if (mIsShowHint) {
      res = "请输入" + mPrompt;
    } else {
      res = mHintText;
    }
    return res;
  }

  /**
   * Returns an empty string rather than failing when called before inflation.
   */
  public String getEtContent() {
    if (mContentEt == null) {
      return "";
    }
    return mContentEt.getText().toString();
  }

  public void setEtContent(String content) {
    if (mContentEt == null) {
      return;
    }
    mContentEt.setText(content);
  }

  public int getValue() {
    return value;
  }

  public void setValue(int value) {
    this.value = value;
  }

  public boolean isIsRequired() {
    return mIsRequired;
  }

  public void setIsRequired(boolean isRequired) {
    mIsRequired = isRequired;
  }

  public String getPrompt() {
    return mPrompt;
  }

  /**
   * Only stores the value and requests a redraw; the prompt label and popup title keep the text
   * given to them in init().
   */
  public void setPrompt(String prompt) {
    mPrompt = prompt;
    this.invalidate();
  }

  public int getEtContentLength() {
    if (mContentEt == null) {
      return 0;
    }
    return mContentEt.getText().length();
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

  }

  @Override
  public void afterTextChanged(Editable editable) {
    if (editable.length() > mContentMaxLength) {
      error(true);
    } else {
      error(false);
    }
  }

  @Override
  public void onClick(View view) {

  }

  /**
   * Drops input only when the inserted chunk is exactly one space, @, # or +; returning null keeps
   * it unchanged, so pasted text with these among other characters passes.
   */
  private class CantSpaceInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2,
        int i3) {
      if (" ".contentEquals(charSequence) || "@".contentEquals(charSequence) || "#".contentEquals(charSequence) || "+"
          .contentEquals(charSequence)) {
        return "";
      }
      return null;
    }
  }

}
