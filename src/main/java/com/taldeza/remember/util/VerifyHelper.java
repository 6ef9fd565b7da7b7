/*
 * Collects validation rules through chained add calls and checks them in insertion order when
 * verify runs. Each rule pairs a value, optionally an input field, with messages and a VerifyType;
 * verify sends String values to the text checks and Boolean values to the true/false checks. A
 * failing check throws a RuntimeException, which stops the loop at the first failure. verify
 * catches it and shows its message as a toast, while field-bound checks put the error on the field
 * and throw with no message. The callback runs only when every rule passes.
 */
package com.taldeza.remember.util;

import android.text.TextUtils;
import android.widget.EditText;

import com.taldeza.common.util.LogUtils;
import com.taldeza.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Desc : 验证工具
 */

public class VerifyHelper {
    /**
     * Rules in the order they were added. verify walks them in this order and never clears the
     * list, so a second verify call checks the same rules again.
     */
    private List<VerifyRule> rules;

    /**
     * Matches exactly 11 digits starting with 1, e.g. "12345678901" passes and the 10-digit
     * "1234567890" fails.
     */
    private static String phonePattern = "^1\\d{10}$";

    private static String emailPattern = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";

    private static String namePattern = "^[\\u4e00-\\u9fa5a-zA-Z]";

    /**
     * Private so instances come only from create().
     */
    private VerifyHelper() {
        rules = new ArrayList<>();
    }

    public static VerifyHelper create() {
        VerifyHelper verifyHelper = new VerifyHelper();
        return verifyHelper;
    }

    /**
     * LIMIT rule on a field: msg for an empty value, minMsg below min, maxMsg above max. The
     * bounds are inclusive, since only strictly smaller or larger values fail.
     */
    public VerifyHelper add(EditText view, Object value, String msg, String minMsg, String maxMsg, double min, double max, VerifyType type) {
        rules.add(new VerifyRule(view, value, msg, minMsg, maxMsg, min, max, type));
        return this;
    }

    /**
     * A rule built here keeps min and max at 0.0 and has no min or max message.
     */
    public VerifyHelper add(EditText view, Object value, String msg, VerifyType type) {
        rules.add(new VerifyRule(view, value, msg, type));
        return this;
    }

    /**
     * formatMsg comes before msg here. This overload is what lets MOBILE show a separate message
     * for a badly formatted value; msg is shown for an empty one.
     */
    public VerifyHelper add(EditText view, Object value, String formatMsg, String msg, VerifyType type) {
        rules.add(new VerifyRule(view, value, formatMsg, msg, type));
        return this;
    }

    /**
     * A value without a field reports failures only through the toast in verify.
     */
    public VerifyHelper add(String value, String msg, VerifyType type) {
        rules.add(new VerifyRule(value, msg, type));
        return this;
    }

    /**
     * Boolean values are checked only for the TRUE and FALSE types; with any other type the rule
     * is skipped.
     */
    public VerifyHelper add(Boolean value, String msg, VerifyType type) {
        rules.add(new VerifyRule(value, msg, type));
        return this;
    }

    /**
     * Field-less LIMIT rule, so each failure message goes to the toast instead of a field error.
     */
    public VerifyHelper add(Object value, String msg, String minMsg, String maxMsg, double min, double max, VerifyType type) {
        rules.add(new VerifyRule(value, msg, minMsg, maxMsg, min, max, type));
        return this;
    }

    /**
     * 验证完成，如果有交验的规则，调用该方法，必须放在最后
     */
    public void verify(VerifyCallback callback) {
        // Stays true unless a check throws. Any exception from the loop counts as a failure,
        // including a NumberFormatException from parsing a LIMIT value.
        boolean flag = true;
        try {
            for (VerifyRule rule : rules) {
                Object value = rule.getValue();
                String msg = rule.getMessage();
                // A value that is neither String nor Boolean, including null, matches neither
                // branch and the rule passes unchecked. A String whose type is TRUE or FALSE
                // likewise matches no case.
                if (value instanceof String) {
                    String valueString = (String) value;
                    switch (rule.getType()) {
                        case USERNAME:
                            checkName(valueString, msg);
                            break;
                        case LIMIT:
                            checkRange(valueString, rule.getView(), msg, rule.getMinMessage(), rule.getMaxMessage(), rule.getMin(), rule.getMax());
                            break;
                        case NO_EMPTY:
                            // With a field the error is shown on it and no toast follows; without
                            // one, msg becomes the toast.
                            if (null != rule.getView()) {
                                requireNonEmptyWithFocus(valueString, rule.getView(), msg);
                            } else {
                                requireNonEmpty(valueString, msg);
                            }
                            break;
                        case MOBILE:
                            // The rule's message is used when the value is empty; its
                            // formatMessage, or the message when it has none, when the pattern
                            // fails.
                            checkMobile(valueString, rule.getView(), msg, rule.getFormatMessage() == null ? msg : rule.getFormatMessage());
                            break;
                        case EMAIL:
                            checkEmail(valueString, msg);
                            break;
                        case IDCARD:
                            checkIdCard(valueString, msg);
                            break;
                    }
                }

                if (value instanceof Boolean) {
                    Boolean valueBoolean = (Boolean) value;
                    switch (rule.getType()) {
                        case TRUE:
                            requireTrue(valueBoolean, msg);
                            break;
                        case FALSE:
                            requireFalse(valueBoolean, msg);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            flag = false;
            LogUtils.logInfo(e.getMessage());
            // Field-bound failures throw with a null message after setting the field error, so no
            // toast is shown for them.
            if (!TextUtils.isEmpty(e.getMessage())){
                ToastUtils.show(e.getMessage());
            }
        }
        // Reached only after the loop finished without any exception.
        if (flag) callback.onSuccess();
    }

    /**
     * 非空验证，失败时在输入框上提示
     */
    private void requireNonEmptyWithFocus(String value, EditText view, String msg) {
        if (TextUtils.isEmpty(value)) {
            view.requestFocus();
            view.setError(msg);
            // Null message: the error is already on the field, so verify shows no toast.
            throw new RuntimeException((String) null);
        }
    }

    /**
     * 检验输入框大小范围
     */
    private void checkRange(String value, EditText view, String msg, String minMsg, String maxMsg, double min, double max) {
        // A lone "." is treated as empty, since Double.parseDouble would reject it.
        if (TextUtils.isEmpty(value) || TextUtils.equals(value, ".")) {
            if (view != null) {
                view.requestFocus();
                view.setError(msg);
                // Cleared so the thrown exception carries no message and verify does not toast it
                // as well.
                msg = null;
            }
            throw new RuntimeException(msg);
        }
        // Example with min 1 and max 100: "0.5" fails here with minMsg, "150" fails the next check
        // with maxMsg, and "1" or "100" pass.
        if (Double.parseDouble(value) < min) {
            String error = null;
            if (view != null) {
                view.requestFocus();
                view.setError(minMsg);
            } else {
                error = minMsg;
            }
            throw new RuntimeException(error);
        }
        if (Double.parseDouble(value) > max) {
            String error = null;
            if (view != null) {
                view.requestFocus();
                view.setError(maxMsg);
            } else {
                error = maxMsg;
            }
            throw new RuntimeException(error);
        }
    }


    /**
     * 验证用户名，首字母必须为汉字，字母
     */
    private void checkName(String value, String msg) {
        if (TextUtils.isEmpty(value)) {
            throw new RuntimeException(msg);
        }
        Pattern pattern = Pattern.compile(namePattern);
        // Only the first character is matched, e.g. "a1" passes and "1a" fails.
        Matcher matcher = pattern.matcher("" + value.charAt(0));
        if (!matcher.find()) {
            throw new RuntimeException(msg);
        }
    }

    /**
     * 必须为false
     */
    private void requireFalse(Boolean obj, String msg) {
        if (obj) {
            throw new RuntimeException(msg);
        }
    }

    /**
     * 必须为true
     */
    private void requireTrue(Boolean obj, String msg) {
        if (!obj) {
            throw new RuntimeException(msg);
        }
    }

    /**
     * 校验身份证号码
     */
    private void checkIdCard(String value, String msg) {
        if (!isValidIdCard(value)) {
            throw new RuntimeException(msg);
        }
    }

    /**
     * 校邮箱
     */
    private void checkEmail(String value, String msg) {
        Pattern pattern = Pattern.compile(emailPattern);
        Matcher matcher = pattern.matcher(value);
        if (!matcher.find()) {
            throw new RuntimeException(msg);
        }
    }

    /**
     * 校验手机
     */
    private void checkMobile(String value, EditText view, String msg, String formatMsg) {
        // Emptiness is checked first so that an empty value gets msg rather than formatMsg.
        if (TextUtils.isEmpty(value)) {
            if (view != null) {
                view.requestFocus();
                view.setError(msg);
                msg = null;
            }
            throw new RuntimeException(msg);
        }
        Pattern pattern = Pattern.compile(phonePattern);
        Matcher matcher = pattern.matcher(value);
        if (!matcher.find()) {
            String error = null;
            if (view != null) {
                view.requestFocus();
                // A pattern failure uses formatMsg, which verify sets to msg when the rule has no
                // format message.
                view.setError(formatMsg);
            } else {
                error = formatMsg;
            }
            throw new RuntimeException(error);
        }
    }

    /**
     * 非空验证
     */
    private void requireNonEmpty(String value, String msg) {
        if (TextUtils.isEmpty(value)) {
            throw new RuntimeException(msg);
        }
    }

    /**
     * Returns true only when the value matches the layout and its last character equals the check
     * character derived from the first 17 digits. The layout is six digits, a year starting 19 or
     * 20, a month from 01 to 12, a day from 01 to 31, three digits, and an optional digit, X or x.
     */
    public boolean isValidIdCard(String value) {
        boolean result = false;
        Pattern pattern = Pattern.compile("^(\\d{6})(19|20)(\\d{2})(1[0-2]|0[1-9])(0[1-9]|[1-2][0-9]|3[0-1])(\\d{3})(\\d|X|x)?$");
        Matcher matcher = pattern.matcher(value);
        int[] xi = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int[] yi = new int[]{1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2};
        // The last character is optional in the pattern, so a 17-character value matches. It then
        // fails, because substring(17) is empty and equals neither "x" nor a digit.
        if (matcher.matches()) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                // The pattern guarantees that each of the first 17 characters is a digit. Each is
                // multiplied by the weight at the same index in xi.
                sum += Integer.valueOf(value.substring(i, i + 1)) * xi[i];
            }
            // mod selects the expected last character from yi. For example, a sum of 189 gives mod
            // 2, so the last character must be x or X; mod 0 needs "1" and mod 3 needs "9".
            int mod = sum % 11;
            String last = value.substring(17);
            if (mod == 2) {
                result = last.equalsIgnoreCase("x");
            } else {
                result = last.equals("" + yi[mod]);
            }
        }
        return result;
    }

    public enum VerifyType {
        USERNAME,
        NO_EMPTY,
        MOBILE,
        EMAIL,
        IDCARD,
        TRUE,
        FALSE,
        LIMIT
    }

    /**
     * Inner, non-static class holding one rule. Fields a constructor does not set keep Java
     * defaults: null for the view and messages, 0.0 for min and max.
     */
    public class VerifyRule {
        EditText view;
        String formatMessage;
        Object value;
        String message;
        String minMessage;
        String maxMessage;
        VerifyType type;
        double max;
        double min;

        public VerifyRule(Object value, String message, String minMessage, String maxMessage, double min, double max, VerifyType type) {
            this.value = value;
            this.message = message;
            this.minMessage = minMessage;
            this.maxMessage = maxMessage;
            this.type = type;
            this.max = max;
            this.min = min;
        }

        public VerifyRule(EditText view, Object value, String message, String minMessage, String maxMessage, double min, double max, VerifyType type) {
            // Delegates so that the value, messages, bounds and type are set in one place, then
            // adds the field.
            this(value, message, minMessage, maxMessage, min, max, type);
            this.view = view;
        }

        public VerifyRule(Object value, String message, VerifyType type) {
            this.value = value;
            this.message = message;
            this.type = type;
        }

        public VerifyRule(EditText view, Object value, String message, VerifyType type) {
            this(value, message, type);
            this.view = view;
        }

        /**
         * formatMessage is read only by the MOBILE check, for a value that fails the pattern.
         */
        public VerifyRule(EditText view, Object value, String formatMessage, String message, VerifyType type) {
            this(value, message, type);
            this.view = view;
            this.formatMessage = formatMessage;
        }

        public EditText getView() {
            return view;
        }

        public String getFormatMessage() {
            return formatMessage;
        }

        public void setFormatMessage(String formatMessage) {
            this.formatMessage = formatMessage;
        }

        public void setView(EditText view) {
            this.view = view;
        }

        public String getMaxMessage() {
            return maxMessage;
        }

        public void setMaxMessage(String maxMessage) {
            this.maxMessage = maxMessage;
        }

        public String getMinMessage() {
            return minMessage;
        }

        public void setMinMessage(String minMessage) {
            this.minMessage = minMessage;
        }

        public double getMax() {
            return max;
        }

        public void setMax(double max) {
            this.max = max;
        }

        public double getMin() {
            return min;
        }

        public void setMin(double min) {
            this.min = min;
        }

        public Object getValue() {
            return value;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public VerifyType getType() {
            return type;
        }

        public void setType(VerifyType type) {
            this.type = type;
        }
    }

    /**
     * Called once by verify, only when every rule passes; nothing is called on failure.
     */
    public interface VerifyCallback {
        void onSuccess();
    }
}
