package fr.obtetix.dna.utils;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Date;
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
        	error.append("\n" + rule.error);
        }
        
		return false;
	}
	
	public static boolean isValidEmail(String email) {
		return Pattern.matches("(^[\\w\\.\\-_]+)@([\\w\\.\\-_]+)\\.([a-z]{2,4}$)", email);
	}

	/**
	 * This is an inner class, so instances come from an existing checker, as in checker.new
	 * Rule().
	 */
	public class Rule {
		
		/**
		 * Unset fields keep Java defaults: 0 for id and lengths, false for required, and null for
		 * pattern, dates and error.
		 */
		private int id;
		private boolean required;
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

		/**
		 * Unlike the other setters, setPattern and setError return void and cannot be chained.
		 */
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
