<?xml version="1.0" encoding="UTF-8"?>
<!-- Pretty print of WriteOutputFile.WriteXmlFile: copies the document without the white space between its elements, so
	that the transformer indents it afresh. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
	<xsl:output method="xml" indent="yes" />
	<xsl:strip-space elements="*" />
	<xsl:template match="@*|node()">
		<xsl:copy>
			<xsl:apply-templates select="@*|node()" />
		</xsl:copy>
	</xsl:template>
</xsl:stylesheet>
