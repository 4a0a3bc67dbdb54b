/*
 * Holds one calculation as two operands, an operator symbol and the expected result, and checks a
 * typed answer against that result with a tolerance of 0.001. The question, short question and
 * answer texts are built on first request and cached, so the numeric fields and operator must
 * already be set by then; the text methods do not rebuild the cache. All numbers are cut to int
 * when shown. equals and hashCode use the same four fields, comparing doubles by their bit
 * patterns.
 */
package com.zenrevio.games.tinymathgamelite;

// represents a calculation
public class Formula 
{
	protected double 	m_operand1;
	protected double 	m_operand2;
	protected double 	m_result;
	protected String 	m_operator;
	
	/**
	 * Cached display strings, null until their getter first runs; each getter fills its field
	 * once.
	 */
	protected String 	m_questionString;
	protected String 	m_shortQuestionString;
	protected String 	m_correctAnswerString;
	
	//round against double errors
	private final double eps=0.001;
	
	/**
	 * NaN marks an unset value: Math.abs(NaN - x) < eps is false for every x, so checkResult
	 * rejects all answers until a real result is stored.
	 */
	public Formula()
	{
		m_operand1=Double.NaN;
		m_operand2=Double.NaN;
		m_result=Double.NaN;
		
		m_operator="op";		
	}

	// checks if the result is correct (within an epsilon range)
	public boolean checkResult(double result)
	{
		// Example: with m_result 12, an answer of 12.0005 differs by 0.0005 and passes, while
		// 11.998 differs by 0.002 and fails.
		return (Math.abs(m_result-result)<eps);	
	}
		
	public String toQuestionString()
	{
		// Example: operands 7 and 5 with operator "+" give "7 + 5 = ?"; operands like 7.9 are
		// shown as 7 because of the int cast.
		if (m_questionString==null)
			m_questionString = (int)m_operand1 + " " + m_operator + " " + (int)m_operand2 + " = ?";
		
		return m_questionString;
	}
		
	public String toShortQuestionString()
	{
		if (m_shortQuestionString==null)
			m_shortQuestionString = (int)m_operand1 + " " + m_operator + " " + (int)m_operand2;
		
		return m_shortQuestionString;
	}
	
	/**
	 * Not cached, unlike correctAnswerString, because the text depends on the given answer.
	 * Example: result 12 with answer 11 gives "7 + 5 = 12 ≠ 11", while an answer of 12 gives only
	 * "7 + 5 = 12".
	 */
	public String isResultCorrectString(double result)
	{
		boolean bOk = checkResult(result);
		String res = toQuestionString();
		// The "?" placeholder from toQuestionString is swapped for the truncated result, so the
		// answer text always matches the question layout.
		res=res.replace("?", ""+(int)m_result);
		
		if (!bOk)
		{
			res = res+ " \u2260 " + (int)result;							
		}
		
		return res;		
	}
	
	public String correctAnswerString()
	{
		if (m_correctAnswerString==null)
		{
			String res = toQuestionString();
			res=res.replace("?", ""+(int)m_result);
			m_correctAnswerString=res;
		}				
		
		return m_correctAnswerString;
	}
	
	/**
	 * Built from the same fields as equals so that equal formulas hash alike; doubleToLongBits
	 * makes two NaN values match each other, while 0.0 and -0.0 hash differently.
	 */
	@Override
	public int hashCode() {
		int result = 0;
		
		try {
			final int prime = 31;
			result = 1;
			long temp;
			temp = Double.doubleToLongBits(m_operand1);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			temp = Double.doubleToLongBits(m_operand2);
			result = prime * result + (int) (temp ^ (temp >>> 32));
			result = prime * result
					+ ((m_operator == null) ? 0 : m_operator.hashCode());
			temp = Double.doubleToLongBits(m_result);
			result = prime * result + (int) (temp ^ (temp >>> 32));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		
		try {
			// Exact class check, so a subclass instance never equals a plain Formula even with the
			// same fields.
			if (getClass() != obj.getClass())
				return false;
			Formula other = (Formula) obj;
			if (Double.doubleToLongBits(m_operand1) != Double
					.doubleToLongBits(other.m_operand1))
				return false;
			if (Double.doubleToLongBits(m_operand2) != Double
					.doubleToLongBits(other.m_operand2))
				return false;
			if (m_operator == null) {
				if (other.m_operator != null)
					return false;
			} else if (!m_operator.equals(other.m_operator))
				return false;
			if (Double.doubleToLongBits(m_result) != Double
					.doubleToLongBits(other.m_result))
				return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}
		return true;
	}
	
};
