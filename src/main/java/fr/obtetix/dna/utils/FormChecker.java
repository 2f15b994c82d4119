/*
 * Validates form views against a list of rules, each tied to a view id. Callers create Rule
 * objects, which need a FormChecker instance because Rule is an inner class, add them, then call
 * validate with the root view. Every rule is checked even after one fails, and the error texts of
 * failed rules are joined and logged. A static email pattern check is also provided.
 */
package fr.obtetix.dna.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.regex.Pattern;

public class FormChecker {
	
	private ArrayList<Rule> rules;
	
	public FormChecker(Context context) {
		rules = new ArrayList<FormChecker.Rule>();
	}
	
	public void addRule(Rule rule) {
		rules.add(rule);
	}
	
	public boolean validate(View root) {
		StringBuffer error = new StringBuffer();

        for (Rule rule : rules) {
        	// A missing id gives a null view, which matches no instanceof test in check, so the
        	// rule fails.
        	if (!rule.check(root.findViewById(rule.id)))
        		error.append("\n" + rule.error);
        }
        // Each failure appends at least a newline, so a failed rule with a null error text still
        // makes the form invalid.
        if (error.length() > 0)
        	Log.w("FormChecker.validate()", "invalid form :" + error);
        
		return error.length() == 0;
	}
	
	public static boolean isValidEmail(String email) {
		return Pattern.matches("(^[\\w\\.\\-_]+)@([\\w\\.\\-_]+)\\.([a-zA-Z]{2,}$)", email);
	}

	public class Rule {
		
		private int id;
		private boolean required;
		/**
		 * A value of 0 or less means no bound; with minLength 3 and maxLength 0, ab fails and abcd
		 * passes.
		 */
		private int minLength;
		private int maxLength;
		private String pattern;
		private Date minDate;
		private Date maxDate;

		private String error;
		
		public Rule() {
			
		}
		
		public Rule(int id, boolean required) {
			this.id = id;
			this.required = required;
		}

		/**
		 * A check box passes when checked or not required, and a date picker when its date lies
		 * between the dates set. A text passes when empty and not required, or when it has the
		 * lengths set above 0 and matches the pattern.
		 */
		private boolean check(View view) {
			if (view instanceof CompoundButton)
				return !required || ((CompoundButton) view).isChecked();
			if (view instanceof DatePicker) {
				DatePicker picker = (DatePicker) view;
				// DatePicker months are 0-based like GregorianCalendar's, and the built date falls
				// at local midnight, so a minDate later on the same day rejects that day.
				Date date = new GregorianCalendar(picker.getYear(), picker.getMonth(), picker.getDayOfMonth()).getTime();
				return (minDate == null || !date.before(minDate)) && (maxDate == null || !date.after(maxDate));
			}
			if (!(view instanceof TextView))
				return false;
			String text = ((TextView) view).getText().toString();
			if (text.isEmpty())
				return !required;
			return (minLength <= 0 || text.length() >= minLength) && (maxLength <= 0 || text.length() <= maxLength)
					&& (pattern == null || Pattern.matches(pattern, text));
		}
		
		public int getId() {
			return id;
		}

		public Rule setId(int id) {
			this.id = id;
			return this;
		}

		public boolean isRequired() {
			return required;
		}

		public Rule setRequired(boolean required) {
			this.required = required;
			return this;
		}
		
		public int getMinLength() {
			return minLength;
		}

		public Rule setMinLength(int minLength) {
			this.minLength = minLength;
			return this;
		}

		public int getMaxLength() {
			return maxLength;
		}

		public Rule setMaxLength(int maxLength) {
			this.maxLength = maxLength;
			return this;
		}
		
		public String getPattern() {
			return pattern;
		}

		public void setPattern(String pattern) {
			this.pattern = pattern;
		}

		public String getError() {
			return error;
		}
		
		public void setError(String error) {
			this.error = error;
		}

		public Rule setMinDate(Date minDate) {
			this.minDate = minDate;
			return this;
		}
		
		public Date getMinDate() {
			return minDate;
		}

		public Rule setMaxDate(Date maxDate) {
			this.maxDate = maxDate;
			return this;
		}
		
		public Date getMaxDate() {
			return maxDate;
		}
		
	}

}
