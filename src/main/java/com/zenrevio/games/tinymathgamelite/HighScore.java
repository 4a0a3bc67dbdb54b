/*
 * Keeps one finished run's time, date and owner, and ranks it against a top list stored as text
 * lines of the form value;date;owner. Only the four-argument constructor reads the file: it parses
 * up to ten lines into entries and pads with empty ones. It then adds itself as an eleventh slot
 * and sorts, so lower times rank first. save then rewrites the file from the leading entries,
 * while getBest, placeInTop and isBest read the sorted array by position or by identity. Instances
 * built from a line never read the file and keep a null list.
 */
package com.zenrevio.games.tinymathgamelite;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

public class HighScore implements Comparable<HighScore> {
    /**
     * Long.MAX_VALUE marks an empty entry: it prints as "-" and, being the largest long, sorts
     * after every real time.
     */
    private long RecordValue = Long.MAX_VALUE;
    /**
     * Only breaks ties between equal times, with the earlier date ranking first.
     */
    private long RecordDate = Long.MAX_VALUE;
    private String RecordOwner = "N/A";

    /**
     * Sorted array of count + 1 entries built by readHighScores; it stays null unless that method
     * ran for this instance.
     */
    private HighScore[] HighScoreList;
    public File HighScoreFile;
    public boolean IsYour;

    public HighScore(){
    }

    /**
     * Sets this score before reading so that readHighScores can place this same instance into the
     * list it builds.
     */
    public HighScore(long recVal, long recDate, String recOwner, File hsFile){
        try{
            setHighScore(recVal, recDate, recOwner);
            this.HighScoreFile = hsFile;
            readHighScores(10);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Expects one stored line such as "83456;12345;P1"; the file is only kept on the entry,
     * nothing is read from it.
     */
    public HighScore(String hsLine, File hsFile){
        try{
            String[] hsData = hsLine.split(";");
            setHighScore(hsData);
            this.HighScoreFile = hsFile;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public HighScore(String[] hsData, File hsFile){
        try{
            setHighScore(hsData);
            this.HighScoreFile = hsFile;
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void setOwner(String owner){
        RecordOwner = owner;
    }

    /**
     * Changes the fields only when the line split into exactly three parts, so an owner containing
     * ";" leaves the entry empty; if a later number fails to parse, the fields before it stay set.
     */
    private void setHighScore(String[] hsData){
        try{
            if (hsData.length == 3){
                RecordValue = Long.parseLong(hsData[0]);
                RecordDate = Long.parseLong(hsData[1]);
                RecordOwner = hsData[2];
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }
    private void setHighScore(long recVal, long recDate, String recOwner){
        try{
            RecordValue = recVal;
            RecordDate = recDate;
            RecordOwner = recOwner;

        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }


    public String getFormattedHighScoreLine(){
        String s;
        try {
            if (RecordValue == Long.MAX_VALUE){
                s = "-";
            }
            else{
                // Splits milliseconds into parts: 83456 gives seconds 83 and millis 456, then
                // minutes 1 and seconds 23, printed as "01:23.456" followed by a tab and the
                // owner.
                int seconds = (int) (RecordValue / 1000);
                int millis = (int) (RecordValue - seconds*1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                s = String.format("%02d:%02d.%03d", minutes, seconds, millis) + "\t " + RecordOwner;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            s = null;
        }
        return s;
    }
    /**
     * Same minutes:seconds.millis text as getFormattedHighScoreLine without the owner, e.g. 83456
     * gives "01:23.456".
     */
    public String getFormattedRecordValue(){
        String s;
        try{
            if (RecordValue == Long.MAX_VALUE){
                s = "-";
            }
            else{
                int seconds = (int) (RecordValue / 1000);
                int millis = (int) (RecordValue - seconds*1000);
                int minutes = seconds / 60;
                seconds = seconds % 60;
                s = String.format("%02d:%02d.%03d", minutes, seconds, millis);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            s=null;
        }
        return s;
    }

    public String getFormattedRecordDate(){
        String s;
        try{
            // RecordDate is read as milliseconds since the epoch and formatted for the device's
            // locale.
            Date date = new Date(RecordDate);
            s = date.toLocaleString();
        }
        catch (Exception ex){
            ex.printStackTrace();
            s=null;
        }
        return s;
    }

    /**
     * Overwrites the file with at most count non-null entries from the front of the sorted list,
     * one toString line each; with count 10 the eleventh, slowest slot is dropped.
     */
    public void save(int count){
        try{
            String writeString = "";
            BufferedWriter writer = new BufferedWriter(new FileWriter(HighScoreFile));

            for (int i=0; i<HighScoreList.length; i++) {
                if (i < count) {
                    HighScore curr = HighScoreList[i];
                    if (curr != null) {
                        writeString = writeString + curr.toString() + "\n";
                    }
                }
            }

            writer.write(writeString);
            writer.flush();
            writer.close();
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Slot 0 holds the lowest time after sorting; returns null when no list was built.
     */
    public HighScore getBest(){
        HighScore score;
        try{
            score = HighScoreList[0];
        }
        catch (Exception ex){
            ex.printStackTrace();
            score = null;
        }
        return score;
    }
    public HighScore[] getHighScoreList(){
        return HighScoreList;
    }

    /**
     * File lines beyond count are ignored, and padding uses plain empty scores so the sort never
     * meets a null.
     */
    private void readHighScores(int count){

        try {
            if (HighScoreFile.exists()){
                List<HighScore> temp = new ArrayList<HighScore>();
                Scanner scanner = new Scanner(HighScoreFile);

                HighScore curr = new HighScore();
                while (scanner.hasNextLine()) {
                    String line = scanner.nextLine();
                    curr = new HighScore(line, HighScoreFile);
                    temp.add(curr);
                }
                scanner.close();

                // The extra slot holds this instance, so a new time can land anywhere from first
                // to last before save trims the list.
                HighScoreList = new HighScore[count + 1];
                for (int i = 0; i < count; i++) {
                    if (i < temp.size()) {
                        HighScoreList[i] = temp.get(i);
                    }
                    else {
                        HighScoreList[i] = new HighScore();
                    }
                }

                HighScoreList[count] = this;
                // Sorts with compareTo into ascending time order, empties last; the object sort is
                // stable and this instance starts last, so a tie on both time and date keeps the
                // stored entry ahead.
                Arrays.sort(HighScoreList);
            }
            else{
                HighScoreList = new HighScore[count+1];
                HighScoreList[0] = this;
                // Only slot 0 is filled; the empty slots stay null.
                Arrays.sort(HighScoreList, 0, 1);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Matches by identity, since equals is not overridden, and returns the 1-based slot of this
     * instance; if it is absent the result is the list length, 11 with the default count, and if
     * the list is null it is 0.
     */
    public int placeInTop(int placeNumber){
        int res = Integer.MAX_VALUE;
        try {
            boolean found;
            for (int i = 0; i < HighScoreList.length; i++) {
                if (HighScoreList[i] != null && HighScoreList[i].equals(this)) {
                    found = true;
                } else {
                    found = false;
                }

                res = i + 1;
                if (found == true) {
                    break;
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            res = 0;
        }
        return res;
    }

    public boolean isBest(){
        boolean isBest = false;
        try{
            // True only when this very instance sorted into slot 0, that is, it beat every stored
            // time or tied one with an earlier date.
            if (HighScoreList[0] != null && HighScoreList[0].equals(this)) {
                isBest = true;
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            isBest = false;
        }
        return isBest;
    }

    @Override
    public String toString(){
        // Produces the value;date;owner layout that the String constructor splits back apart.
        return RecordValue + ";" + RecordDate + ';' + RecordOwner;
    }

    @Override
    public int compareTo(HighScore another) {
        int i=-1;
        if (this.RecordValue >= another.RecordValue){
            if (this.RecordValue > another.RecordValue){
                i=1;
            }
            else{
                if (this.RecordDate >= another.RecordDate){
                    if (this.RecordDate > another.RecordDate){
                        i=1;
                    }
                    else{
                        i=0;
                    }
                }
            }
        }
        return i;
    }
}
