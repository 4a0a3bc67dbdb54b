/*
 * Builds a one-operand math question, either squaring a number or taking a square root, and
 * formats it as text. The difficulty constructor picks a number from a range chosen by difficulty.
 * For a root, it builds a square and swaps that square's operand and result, so the radicand is
 * the square of a picked number. The operand constructor computes the result directly. Both
 * question strings are built on first request and then cached.
 */
package com.zenrevio.games.tinymathgamelite;

public class UnaryFormula extends Formula	
{      
    
	// operator: 
    // OP_POW = ^2 (m_operand1) = ?   
    // OP_SQR = sqrt ? = m_operand1
	public UnaryFormula (int difficulty, int operator)
	{
		try {
		switch (operator) {
		
		case Globals.OP_POW:			
			m_operator = "\u00b2";
			
			// A difficulty outside DIFF_EASY to DIFF_CUSTOM leaves m_operand1 unassigned here.
			if (difficulty == Globals.DIFF_EASY){
    			m_operand1 = Globals.getRandomNumberBetween(Globals.easy_pow_min, Globals.easy_pow_max);
    		} else if (difficulty == Globals.DIFF_MED){
    			m_operand1 = Globals.getRandomNumberBetween(Globals.med_pow_min, Globals.med_pow_max);
    		} else if (difficulty == Globals.DIFF_HARD){
    			// Hard uses fixed bounds of 0 and 30 rather than settings from Globals.
    			m_operand1 = Globals.getRandomNumberBetween(0, 30);
    		} else if (difficulty == Globals.DIFF_CUSTOM){
    			m_operand1 = Globals.getRandomNumberBetween(Globals.cust_pow_min, Globals.cust_pow_max);
    		}
			
			m_result = Math.pow(m_operand1,2);
			
			break;
			
		case Globals.OP_SQR:			
			m_operator = "\u221a";
			
			// For example, a picked 7 gives a square with operand 7 and result 49, so the question
			// becomes √49 with answer 7.
			UnaryFormula temp = new UnaryFormula(difficulty, Globals.OP_POW);
			
			m_operand1 = temp.m_result;
			
			m_result = temp.m_operand1;
			
			break;
		
		default:
			break;
			
		}
		
		
		} catch (Exception e) {
			// The exception is only printed, so the fields may be left partly set.
			e.printStackTrace();
		}
	}	
	
	public UnaryFormula (double operand1, int operator)
	{
		try {
		m_operand1 = operand1;
		
		switch (operator) {
		
		case Globals.OP_POW:			
			m_operator = "\u00b2";
			m_result = Math.pow(m_operand1,2);
			
			break;
			
		case Globals.OP_SQR:			
			m_operator = "\u221a";
			// A negative operand gives NaN from Math.sqrt.
			m_result = Math.sqrt(m_operand1);
			break;
		
		default:
			break;
			
		}
		
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	@Override
	public String toQuestionString() {
		String result = "";
		
		// This compares by reference against the literal that this class's constructors assign.
		if (m_operator == "\u00b2"){
			if (m_questionString == null)
				m_questionString = (int) m_operand1 + m_operator + " = ?";			
			
			result = m_questionString;
		} else {
			// Roots put the symbol first, as in "√49 = ?".
			if (m_questionString == null)
				m_questionString = m_operator + (int) m_operand1 + " = ?";			
			
			result = m_questionString;			
		}
		
		return result;
	}
	
	public String toShortQuestionString() {
		String result = "";
		
		if (m_operator == "\u00b2"){
			// The short form drops " = ?", giving "7²" or "√49", and is cached separately from the
			// full question.
			if (m_shortQuestionString == null)
				m_shortQuestionString = (int) m_operand1 + m_operator;			
			
			result = m_shortQuestionString;
		} else {
			if (m_shortQuestionString == null)
				m_shortQuestionString = m_operator + (int) m_operand1;
			
			result = m_shortQuestionString;			
		}
		
		return result;
	}
	
	

    
}
