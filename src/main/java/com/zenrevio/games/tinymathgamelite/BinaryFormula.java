package com.zenrevio.games.tinymathgamelite;

/**
 * Arithmetic question with two operands and an expected result; operation 1 is add, 2 subtract, 3
 * multiply and 4 divide.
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
			// Any operation other than 1 to 4 leaves the operator and result unset.
			switch(operation)
			{
				case 1:
					m_operator = Globals.STR_ADD;
					m_result = m_operand1 + m_operand2;
					break;
				case 2:
					m_operator = Globals.STR_SUB;
					m_result = m_operand1 - m_operand2;
					break;
				case 3:
					m_operator = Globals.STR_MUL;
					m_result = m_operand1 * m_operand2;
					break;
				case 4:
					m_operator = Globals.STR_DIV;
					// This is double division, so an operand2 of 0 gives infinity or NaN instead
					// of throwing.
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
					case 1:
						m_operator = Globals.STR_ADD;
						// Levels outside 1 to 4 leave the operands unset here.
						if (difficultyLevel ==1){
							m_operand1 = Globals.getRandomNumberBetween(0, 10);
							m_operand2 = Globals.getRandomNumberBetween(0, 10);
						}
						else if (difficultyLevel ==2){
							m_operand1 = Globals.getRandomNumberBetween(0, 100);
							m_operand2 = Globals.getRandomNumberBetween(0, 100);
						}
						else if (difficultyLevel ==3){
							m_operand1 = Globals.getRandomNumberBetween(0, 500);
							m_operand2 = Globals.getRandomNumberBetween(0, 500);
						}
						else if (difficultyLevel ==4){
							m_operand1 = Globals.getRandomNumberBetween(1, 10);
							m_operand2 = Globals.getRandomNumberBetween(1, 10);
						}
						m_result = m_operand1 + m_operand2;
						break;
					case 2:
						m_operator = Globals.STR_SUB;
						// Subtraction runs an addition backwards: from 3 + 4 = 7 it asks 7 – 3 =
						// 4, so the answer is never negative.
						BinaryFormula fPL = new BinaryFormula(difficultyLevel,1);
						m_operand1 = fPL.m_result;
						m_operand2 = fPL.m_operand1;
						m_result = fPL.m_operand2;
						
						break;
					case 3:
						m_operator = Globals.STR_MUL;
						if (difficultyLevel ==1){
							m_operand1 = Globals.getRandomNumberBetween(0, 10);
							m_operand2 = Globals.getRandomNumberBetween(0, 10);
						}
						else if (difficultyLevel ==2){
							m_operand1 = Globals.getRandomNumberBetween(0, 25);
							m_operand2 = Globals.getRandomNumberBetween(0, 25);
						}
						else if (difficultyLevel ==3){
							m_operand1 = Globals.getRandomNumberBetween(0, 50);
							m_operand2 = Globals.getRandomNumberBetween(0, 50);
						}
						else if (difficultyLevel ==4){
							m_operand1 = Globals.getRandomNumberBetween(1, 10);
							m_operand2 = Globals.getRandomNumberBetween(1, 10);
						}						
						m_result = m_operand1 * m_operand2;
						break;
					case 4:
						m_operator = Globals.STR_DIV;
						m_operand2 =0;
						
						while (m_operand2 == 0)
						{
							// Division reverses a product so it always comes out even: 6 · 4 = 24
							// is asked as 24 : 6 = 4. It retries while the divisor is 0.
							BinaryFormula fML = new BinaryFormula(difficultyLevel,3);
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
