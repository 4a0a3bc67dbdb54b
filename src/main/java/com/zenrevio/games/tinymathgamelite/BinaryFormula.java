/*
 * Builds arithmetic questions. One constructor computes the result for given operands and a given
 * operation; the other draws random operands from the Globals ranges for a difficulty level.
 * Subtraction and division are derived from a random addition or multiplication, so their operands
 * and answers come from those same ranges.
 */
package com.zenrevio.games.tinymathgamelite;

/**
 * Arithmetic question with two operands and an expected result; the operation is OP_ADD, OP_SUB,
 * OP_MUL or OP_DIV.
 */
public class BinaryFormula extends Formula
{		
	public BinaryFormula(
			double operand1,
			double operand2,
			int operation)
	{
		try
		{
			m_operand1 = operand1;
			m_operand2 = operand2;
			// Any other operation leaves the operator and result unset.
			switch(operation)
			{
				case Globals.OP_ADD:
					m_operator = Globals.STR_ADD;
					m_result = m_operand1 + m_operand2;
					break;
				case Globals.OP_SUB:
					m_operator = Globals.STR_SUB;
					m_result = m_operand1 - m_operand2;
					break;
				case Globals.OP_MUL:
					m_operator = Globals.STR_MUL;
					m_result = m_operand1 * m_operand2;
					break;
				case Globals.OP_DIV:
					m_operator = Globals.STR_DIV;
					// Dividing doubles by zero gives infinity or NaN instead of throwing.
					m_result = m_operand1 / m_operand2;
					break;	
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
			
	}
	public BinaryFormula(
			int difficultyLevel,	
			int operation
)
		

	{
		try
		{
				switch(operation)
				{
					case Globals.OP_ADD:
						m_operator = Globals.STR_ADD;
						// Other levels leave the operands unset here.
						if (difficultyLevel == Globals.DIFF_EASY){
							m_operand1 = Globals.getRandomNumberBetween(Globals.easy_add_min, Globals.easy_add_max);
							m_operand2 = Globals.getRandomNumberBetween(Globals.easy_add_min, Globals.easy_add_max);
						}
						else if (difficultyLevel == Globals.DIFF_MED){
							m_operand1 = Globals.getRandomNumberBetween(Globals.med_add_min, Globals.med_add_max);
							m_operand2 = Globals.getRandomNumberBetween(Globals.med_add_min, Globals.med_add_max);
						}
						else if (difficultyLevel == Globals.DIFF_HARD){
							m_operand1 = Globals.getRandomNumberBetween(Globals.hard_add_min, Globals.hard_add_max);
							m_operand2 = Globals.getRandomNumberBetween(Globals.hard_add_min, Globals.hard_add_max);
						}
						else if (difficultyLevel == Globals.DIFF_CUSTOM){
							m_operand1 = Globals.getRandomNumberBetween(Globals.cust_add_min, Globals.cust_add_max);
							m_operand2 = Globals.getRandomNumberBetween(Globals.cust_add_min, Globals.cust_add_max);
						}
						m_result = m_operand1 + m_operand2;
						break;
					case Globals.OP_SUB:
						m_operator = Globals.STR_SUB;
						// Turns an addition a+b=c into c – a = b, so 3+5=8 becomes 8 – 3 = 5 and
						// the answer is an addition operand.
						BinaryFormula fPL = new BinaryFormula(difficultyLevel, Globals.OP_ADD);
						m_operand1 = fPL.m_result;
						m_operand2 = fPL.m_operand1;
						m_result = fPL.m_operand2;
						
						break;
					case Globals.OP_MUL:
						m_operator = Globals.STR_MUL;
						if (difficultyLevel == Globals.DIFF_EASY){
							m_operand1 = Globals.getRandomNumberBetween(Globals.easy_mul_min, Globals.easy_mul_max);
							m_operand2 = Globals.getRandomNumberBetween(Globals.easy_mul_min, Globals.easy_mul_max);
						}
						else if (difficultyLevel == Globals.DIFF_MED){
							m_operand1 = Globals.getRandomNumberBetween(Globals.med_mul_min, Globals.med_mul_max);
							m_operand2 = Globals.getRandomNumberBetween(Globals.med_mul_min, Globals.med_mul_max);
						}
						else if (difficultyLevel == Globals.DIFF_HARD){
							m_operand1 = Globals.getRandomNumberBetween(Globals.hard_mul_min, Globals.hard_mul_max);
							m_operand2 = Globals.getRandomNumberBetween(Globals.hard_mul_min, Globals.hard_mul_max);
						}
						else if (difficultyLevel == Globals.DIFF_CUSTOM){
							m_operand1 = Globals.getRandomNumberBetween(Globals.cust_mul_min, Globals.cust_mul_max);
							m_operand2 = Globals.getRandomNumberBetween(Globals.cust_mul_min, Globals.cust_mul_max);
						}						
						m_result = m_operand1 * m_operand2;
						break;
					case Globals.OP_DIV:
						m_operator = Globals.STR_DIV;
						// Set to 0 so the loop runs at least once.
						m_operand2 =0;
						
						// Turns a multiplication a·b=c into c : a = b, so 4·6=24 becomes 24 : 4 =
						// 6. It draws again while a is 0, so the divisor is not zero.
						while (m_operand2 == 0)
						{
							BinaryFormula fML = new BinaryFormula(difficultyLevel, Globals.OP_MUL);
							m_operand1 = fML.m_result;
							m_operand2 = fML.m_operand1;
							m_result = fML.m_operand2;
						}
						break;	
				}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
			
	}
}
