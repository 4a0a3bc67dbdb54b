/*
 * Plain JUnit tests of the rules behind the games. They cover ranking, trimming and parsing in
 * HighScore, the arithmetic guarantees of BinaryFormula and UnaryFormula, the high-score file name
 * built from Globals, and the result range of random formulas. Score files are written to a
 * temporary folder as lines of time;date;name.
 */
package com.zenrevio.games.tinymathgamelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GameRulesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File scores(String... lines) throws Exception {
		File file = folder.newFile();
		try (FileWriter writer = new FileWriter(file)) {
			for (String line : lines)
				writer.write(line + "\n");
		}
		return file;
	}

	@Test
	public void highScoresRankByTimeThenByDate() throws Exception {
		File file = scores("500;20;Late", "500;10;Early", "300;30;Fast");
		// 400 ms falls between 300 ms and the two 500 ms scores, and the tie at 500 goes to the
		// earlier date 10, so Me is second.
		HighScore hs = new HighScore(400, 40, "Me", file);
		HighScore[] list = hs.getHighScoreList();
		assertEquals("00:00.300\t Fast", list[0].getFormattedHighScoreLine());
		assertEquals("00:00.400\t Me", list[1].getFormattedHighScoreLine());
		assertEquals("00:00.500\t Early", list[2].getFormattedHighScoreLine());
		assertEquals("00:00.500\t Late", list[3].getFormattedHighScoreLine());
		assertEquals(2, hs.placeInTop(10));
		assertFalse(hs.isBest());
		// 83456 ms formats as 1 min, 23 s and 456 ms.
		assertEquals("01:23.456", new HighScore(83456, 1, "x", file).getFormattedRecordValue());
	}

	@Test
	public void saveKeepsTheTopTen() throws Exception {
		String[] lines = new String[12];
		for (int i = 0; i < lines.length; i++)
			lines[i] = (100 + i) + ";1;P" + i;
		File file = scores(lines);
		HighScore hs = new HighScore(50, 2, "Me", file);
		assertTrue(hs.isBest());
		hs.save(10);
		List<String> saved = Files.readAllLines(file.toPath());
		assertEquals(10, saved.size());
		assertEquals("50;2;Me", saved.get(0));
		assertEquals("108;1;P8", saved.get(9));
	}

	@Test
	public void aLineWithTheWrongNumberOfFieldsIsAnEmptySlot() throws Exception {
		// Two fields and four fields both count as an empty slot, so only Ann and Me rank and
		// third place shows a dash.
		File file = scores("100;1", "200;1;Bob;extra", "300;1;Ann");
		HighScore[] list = new HighScore(400, 1, "Me", file).getHighScoreList();
		assertEquals("00:00.300\t Ann", list[0].getFormattedHighScoreLine());
		assertEquals("00:00.400\t Me", list[1].getFormattedHighScoreLine());
		assertEquals("-", list[2].getFormattedHighScoreLine());
	}

	@Test
	public void formulasFollowTheirRules() {
		// The formulas are random, so each rule is checked over 500 draws per difficulty:
		// subtraction is never negative, division is exact with no zero divisor, and roots are
		// exact.
		for (int difficulty = Globals.DIFF_EASY; difficulty <= Globals.DIFF_CUSTOM; difficulty++) {
			for (int i = 0; i < 500; i++) {
				BinaryFormula sub = new BinaryFormula(difficulty, Globals.OP_SUB);
				assertTrue(sub.m_result >= 0);
				assertEquals(sub.m_operand1 - sub.m_operand2, sub.m_result, 0);
				BinaryFormula div = new BinaryFormula(difficulty, Globals.OP_DIV);
				assertTrue(div.m_operand2 != 0);
				assertEquals(div.m_operand1, div.m_result * div.m_operand2, 0);
				UnaryFormula root = new UnaryFormula(difficulty, Globals.OP_SQR);
				assertEquals(root.m_operand1, root.m_result * root.m_result, 0);
			}
		}
		Formula seven = new BinaryFormula(3, 4, Globals.OP_ADD);
		// 7.0009 passes and 7.0011 fails, so the tolerance around 7 lies between those two errors.
		assertTrue(seven.checkResult(7.0009));
		assertFalse(seven.checkResult(7.0011));
		assertEquals("3 + 4 = 7 \u2260 8", seven.isResultCorrectString(8));
		assertEquals("\u221a49 = ?", new UnaryFormula(49.0, Globals.OP_SQR).toQuestionString());
	}

	@Test
	public void highScoreFileIsNamedAfterGameDifficultyModeAndLimits() {
		// Globals state is static, so game and mode are set here before the names are built.
		Globals.s_currentGame = 1;
		Globals.setCurrentGameMode(Globals.MODE_ADD);
		String[] names = { "1_1_1_0_10_0_10_0_15.csv", "1_2_1_0_100_0_25_0_30.csv", "1_3_1_0_500_0_50_0_50.csv",
				"1_4_1_1_10_1_10_1_20.csv" };
		for (int difficulty = Globals.DIFF_EASY; difficulty <= Globals.DIFF_CUSTOM; difficulty++) {
			Globals.setDifficulty(difficulty);
			assertEquals(names[difficulty - 1], Globals.getHighScoreFile());
		}
	}

	@Test
	public void formulasWithResultBetweenStayWithinTheLimits() {
		for (int i = 0; i < 2000; i++) {
			// Custom difficulty in mixed mode, drawn 2000 times, must always land in 1 to 20, the
			// range the twenty Math Attacks buttons can answer.
			Formula f = Globals.getRandomFormulaWithResultBetween(Globals.DIFF_CUSTOM, Globals.MODE_MIXED, 1, 20);
			assertTrue(f.m_result >= 1 && f.m_result <= 20);
		}
	}
}
