package veltenix.store;

import veltenix.DataStage;

import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class TestXmlSerialization {
	 public static final String FILENAME = "serial_test.xml";
	
	 void PrintObject(Object input) throws IOException {
		 XMLEncoder os = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(FILENAME)));
		 os.writeObject(input);
		 os.close();
	 }
	 
	 public static void main(String[] args) throws IOException {
		 new TestXmlSerialization().PrintObject( new DataStage(0.6, 7.5, true) );
	 }
}
