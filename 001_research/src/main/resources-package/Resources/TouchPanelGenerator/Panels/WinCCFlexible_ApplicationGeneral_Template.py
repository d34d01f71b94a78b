# The PLC connection and the header of the tags of the touch panel.
from TouchPanelTags import GeneralTemplate

class ApplicationGeneral_Template(GeneralTemplate):
    pass
